/*
 * Loads a key/value properties file from the classpath root when constructed and serves typed
 * lookups from it. Most getters throw PropertiesException when a key is absent rather than
 * returning a default. getStringAutoPlatform reads a "platform" key and picks a platform-suffixed
 * value, then resolves it against a caller-supplied web context.
 */
package org.pj.criterion.core.support.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesManager
{
	private Properties properties = null;

	public PropertiesManager(String fileName)
	{
		super();
		// Loading happens here, so a missing or unreadable file makes construction itself throw
		// PropertiesException.
		loadProperties(fileName);
	}

	public void loadProperties(String fileName)
	{
		// The leading "/" makes the name resolve from the classpath root instead of this class's
		// package.
		InputStream is = this.getClass().getResourceAsStream("/" + fileName);
		if(is == null) {
			throw new PropertiesException("properties file [["+fileName+"]] not exist");
		}
		try {
			// A fresh Properties replaces any earlier one, so calling this again drops keys that
			// came only from the previous file.
			properties = new Properties();
			properties.load(is);
		} catch (IOException e) {
			throw new PropertiesException("properties file [["+fileName+"]] not exist");
		} finally {
			// Runs whether load succeeded or threw, so the stream is released in both cases.
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String getString(String key)
	{
		if(properties == null) {
			return null;
		}
		// An absent key throws; null is returned only when nothing is loaded.
		Object o = properties.get(key);
		if(o == null) {
			throw new PropertiesException("properties file key [["+key+"]] not exist");
		}
		return o.toString();
	}
	
	public String getStringAutoPlatform(String key, String webContext)
	{
		if(properties == null) {
			return null;
		}
		// "platform" must itself be present, otherwise getString throws. The real key is suffixed
		// with it, e.g. "upload" on windows reads "upload.windows".
		String platform = getString("platform");
		Object o = properties.get(key +"."+ platform);
		if(o == null) {
			throw new PropertiesException("properties file key [["+key+"]] not exist");
		}
		
		String value = o.toString();
		String returnValue = null;
		// On windows a leading "/" is swapped for webContext, e.g. "/files/" with "C:/app/" gives
		// "C:/app/files/".
		if(platform.equals("windows")) {
			if(value.substring(0,1).equals("/")) {//以/开头
				returnValue = webContext + value.substring(1);
			}else if(!value.substring(0,1).equals("/")) {//不以/开头
				returnValue = value;
			}
		}else if(platform.equals("linux")) {
			if(value.substring(0,1).equals("/")) {//以/开头
				returnValue = value;
			}else if(!value.substring(0,1).equals("/")) {//不以/开头
				returnValue = webContext + value;
			}
		}
		
		// Stays null for any platform other than windows or linux.
		return returnValue;
	}
	
	public void setString(String key, String value)
	{
		if(properties == null) {
			return;
		}
		// Changes only the in-memory copy; nothing is written back to the file.
		properties.setProperty(key, value);
	}


	public int getInt(String key)
	{
		if(properties == null) {
			return 0;
		}
		Object o = properties.get(key);
		if(o == null) {
			throw new PropertiesException("properties file key [["+key+"]] not exist");
		}
		// Text that is not a whole number makes Integer.parseInt throw NumberFormatException,
		// which is passed to the caller.
		return Integer.parseInt(o.toString());
	}


	public long getLong(String key)
	{
		if(properties == null) {
			return 0L;
		}
		Object o = properties.get(key);
		if(o == null) {
			throw new PropertiesException("properties file key [["+key+"]] not exist");
		}
		return Long.parseLong(o.toString());
	}


	public float getFloat(String key)
	{
		if(properties == null) {
			return 0F;
		}
		Object o = properties.get(key);
		if(o == null) {
			throw new PropertiesException("properties file key [["+key+"]] not exist");
		}
		return Float.parseFloat(o.toString());
	}


	public double getDouble(String key)
	{
		if(properties == null) {
			return 0d;
		}
		Object o = properties.get(key);
		if(o == null) {
			throw new PropertiesException("properties file key [["+key+"]] not exist");
		}
		return Double.parseDouble(o.toString());
	}
}
