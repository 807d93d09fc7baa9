/*
 * Keeps a car profile: an id, status bits, a name and a table mapping device name to RSSI. All
 * profiles are stored together in one binary file under external storage, laid out as an int count
 * followed by each profile's fields. The fields are written by persistSelf and read back by the
 * DataInputStream constructor in the same order, so those two must change together.
 * getAllSavedProfiles loads the list, findAndUpdateSignature edits one entry in memory, and
 * saveAllProfiles rewrites the whole file. I/O failures are logged and swallowed rather than
 * thrown.
 */
package com.jalmetia.vyncsliteservice.data;

import android.os.Environment;

import com.jalmetia.vyncsliteservice.service.Utilities;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarWirelessProfile  
{
 private int id;
  private int isMyCar;
  private Hashtable<String,Integer> devices;
  static public int IS_NEW_PROFILE_MASK = 4; //00000000000000000000000000000100
  static public int WAS_MY_CAR_MASK = 2;     //00000000000000000000000000000010
  /**
   * Keeps every bit except the two masks, since ~2 & ~4 equals ~6. For example, 13 (1101) & flag
   * gives 9 (1001).
   */
  static public int UPDATE_STATUS_FLAG = ~WAS_MY_CAR_MASK & ~IS_NEW_PROFILE_MASK;
  private String name = "Other";
  public static final String PROFILE_FILENAME = ConfigurableConstants.LOG_DIRECTORY + "CarProfiles.dat";

  public CarWirelessProfile(int id, int isMyCar)
  {
    this.id = id;
    this.isMyCar = isMyCar;
    this.devices = new Hashtable<String, Integer>();
  }

  public CarWirelessProfile(int signature, int status, Hashtable<String, Integer> devices) {
	this.id = signature;
    // Packs the low 16 bits of the signature above three status bits. Signature 5 with status 2
    // gives (5<<3)|2 = 42, and a status above 7 would spill into the shifted bits.
    this.isMyCar = ((signature & 0xFFFF) << 3) | status;
    this.devices = devices;
    // A null table is replaced by an empty one, so later device calls can rely on a non-null
    // table.
    if(devices == null)
    	this.devices = new Hashtable<String,Integer>();
}

public CarWirelessProfile(DataInputStream dis) throws IOException {
	devices = new Hashtable<String, Integer>();
	this.id = dis.readInt();
	this.isMyCar = dis.readInt();
	int deviceListSize = dis.readInt();
	// The name is read before the devices, matching persistSelf's order: id, status, count, name,
	// then an RSSI and name for each device.
	this.name = dis.readUTF();
	for (int i = 0; i < deviceListSize; i++){
		int deviceRSSI = dis.readInt();
		String deviceName = dis.readUTF();
		addDevice(deviceRSSI, deviceName);
	}
}

public void persistSelf(DataOutputStream dos) throws IOException {
	dos.writeInt(this.id);
	dos.writeInt(this.isMyCar);
	dos.writeInt(this.devices.size());
	dos.writeUTF(this.name);
	// Hashtable iteration order is not fixed, so device order in the file can vary between saves,
	// but reading it back rebuilds the same table.
	for (String s : this.devices.keySet()){
		Integer rssi = this.devices.get(s);
		dos.writeInt(rssi.intValue());
		dos.writeUTF(s);
	}
}

/**
 * The table is keyed by device name, so a repeated name replaces the earlier RSSI. Hashtable
 * throws NullPointerException on a null name or RSSI.
 */
public void addDevice(Integer first, String second)
  {
    this.devices.put(second, first);
  } 
  
    public Hashtable<String, Integer> getDevices() {
      return this.devices;
    }

    public int getId()
    {
      return this.id;
    }

    public void setId(int id)
    {
      this.id = id;
    }

    public int getIsMyCar()
    {
      return this.isMyCar;
    }

    public void setIsMyCar(int isMyCar)
    {
      this.isMyCar = isMyCar;
    }
    
   public boolean isSimilar(CarWirelessProfile profile){
    	return isSimilar(profile.getDevices());
    }
    
    public void setName(String newName){
    	this.name = newName;
    }
    
    public String getName(){
    	return this.name;
    }
    
    public boolean isSimilar(Hashtable<String,Integer> otherDevices){
    	for (String e : otherDevices.keySet()){
    		
    	}
    	return false;
    }
    
  public static LinkedList<CarWirelessProfile> getAllSavedProfiles(){
	  LinkedList<CarWirelessProfile> result = new LinkedList<CarWirelessProfile>();
	  DataInputStream in = null;
	  try {
		// The path is resolved under the external storage root on each call. When the file is
		// absent, an empty list is returned without logging.
		File profileFile = new File(Environment.getExternalStorageDirectory(),PROFILE_FILENAME);
		  if (profileFile.exists()){
			  in = new DataInputStream(new FileInputStream(profileFile));
			  int numProfiles = in.readInt();
			  for (int i = 0; i < numProfiles; i++){
				  result.add(new CarWirelessProfile(in)); 
			  }
			  in.close();
		  }
		  if (result.size() > 0){
			  Utilities.CreateAndLogFile("CarWirelessLog.txt", result.get(0).toString());
		  }
		
		
	} catch (Exception e) {
		// On any failure the stream is closed quietly and the exception is logged. Profiles read
		// before the failure are still returned.
		try{
			if (in != null){
				in.close();
			}
		}catch(Exception ex){}
		Utilities.logException(e);
	}
	  
	  
	  return result;
  }
  
  public static void saveAllProfiles(LinkedList<CarWirelessProfile> elements){
	  DataOutputStream out = null;
	  try{
		  File profileFile = new File(Environment.getExternalStorageDirectory(),PROFILE_FILENAME);
			  // Passing false truncates the file, which is then rewritten from scratch with the
			  // count and every profile.
			  out = new DataOutputStream(new FileOutputStream(profileFile,false));
			  out.writeInt(elements.size());
			  for (CarWirelessProfile profile : elements){
				  profile.persistSelf(out);
			  }
			  out.close();
			  
	  }catch(Exception e){
		  try{
			  if (out != null){
				  out.close();
			  }
		  }catch (Exception ex){
			  
		  }
		  Utilities.logException(e);
	  }
	  
  }
  
  /**
   * Returns only the file's count header, or -1 when the file is missing or unreadable.
   */
  private static int savedProfileCount(){
	  DataInputStream in = null;
	  try {
		  in = new DataInputStream(new FileInputStream(new File(Environment.getExternalStorageDirectory(),PROFILE_FILENAME)));
		  return in.readInt();
	  } catch (Exception e) {
		  return -1;
	  } finally {
		  try{
			  if (in != null){
				  in.close();
			  }
		  }catch(Exception ex){}
	  }
  }
  
  public static boolean findAndUpdateSignature(int signature, boolean wasMyCar, String name){
	  boolean found = false;
	  LinkedList<CarWirelessProfile> allProfiles = CarWirelessProfile.getAllSavedProfiles();
	  for (CarWirelessProfile profile : allProfiles){
		  // Compares the profile id with bits 5 to 12 of the signature. For example, signature 416
		  // gives 416>>5 = 13, and 13 & 0xFF = 13.
		  if (profile.getId() == ((signature >> 5) & 0xFF)){
			  // Clears the two mask bits from the signature and then sets WAS_MY_CAR_MASK when
			  // wasMyCar is true. Only the first matching profile is changed.
			  int statusBits = signature & CarWirelessProfile.UPDATE_STATUS_FLAG;
			  found = true;
			  profile.setIsMyCar(statusBits | (wasMyCar?WAS_MY_CAR_MASK:0));
			  profile.setName(name);
			  break;
		  }
	  }
	  
	  // The file is saved only when the loaded count equals its header count. This keeps a partial
	  // load, or a missing file giving -1, from overwriting the file with fewer profiles.
	  if (found && allProfiles.size() == savedProfileCount()){
		  CarWirelessProfile.saveAllProfiles(allProfiles);
	  }
	  
	  return found;
  }
  
  @Override
  public String toString(){
	  JSONObject global = new JSONObject();
	  try {
			global.put("id", this.id);
			global.put("isMyCar", this.isMyCar);
			global.put("name", this.name);
		  JSONArray array = new JSONArray();
		  int count = 0;
		  // Devices become a JSON array of {first: RSSI, second: name}. On a JSONException the
		  // trace is printed and whatever was already built is returned.
		  for (String key: this.devices.keySet()){
			  JSONObject pair = new JSONObject();
			  pair.put("first",this.devices.get(key));
			  pair.put("second", key);
			  array.put(count++,pair);
		  }
		  global.put("devices", array);
	  } catch (JSONException e) {
		e.printStackTrace();
	  }
	  return global.toString();
  }
}
