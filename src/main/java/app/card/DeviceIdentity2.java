package app.card;

public final class DeviceIdentity2 {
	
	public final int id;
	
	public final String model;
	
	public final String serial;
	
	public final String version;
	
	
	public DeviceIdentity2(int id, String model, String serial, String version) {
		this.id = id;
		this.model = model;
		this.serial = serial;
		this.version = version;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof DeviceIdentity2)) {
			return false;
		}
		DeviceIdentity2 other = (DeviceIdentity2) o;
		return this.id == other.id && this.model.equalsIgnoreCase(other.model) && this.serial.equalsIgnoreCase(other.serial) && this.version.equalsIgnoreCase(other.version);
	}
	
	@Override
	public final int hashCode() {
		return super.hashCode();
	}
}
