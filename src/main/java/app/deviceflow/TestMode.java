/*
 * Sensor test modes, each holding a fixed integer code (0–2).
 */
package app.deviceflow;

public enum TestMode 
{
	Led(0), Range(1), Walk(2);
	private int testMode;
	
	private  TestMode(int testMode)
	{
		this.testMode = testMode;
	}
	
	public int getTestMode()
	{
		return testMode;
	}
}
