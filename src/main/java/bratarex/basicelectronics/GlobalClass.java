/*
 * Holds app-wide flags and an ad counter in one lazily created shared instance; getInstance is
 * synchronized, so concurrent first calls get the same object.
 */
package bratarex.basicelectronics;

public class GlobalClass  {
    
	private static GlobalClass mInstance=null;
	// Boolean for first Launch of Application
	public boolean firstLaunch = true;
	public boolean adShown;
	public boolean goldenMember;
	public int adCount;
	
	
	protected GlobalClass(){}
	
	public static synchronized GlobalClass getInstance(){
        if(null == mInstance){
            mInstance = new GlobalClass();
        }
        return mInstance;
    }
 
    
    
}
