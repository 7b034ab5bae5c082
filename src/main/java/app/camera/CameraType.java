package app.camera;

/**
 * 
 * enum of various cameratypes and respective typeIDs
 */
public enum CameraType {
	HONDAS(3),
	DIY(1),
	TMUSDAS(4);
	
	/**
	 * IDs do not follow declaration order, so use getTypeID rather than ordinal().
	 */
	private final int typeID;
	
	CameraType(int typeID){
		this.typeID=typeID;
	}
	
	public int getTypeID(){
		return typeID;
	}
	

}
