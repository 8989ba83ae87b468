/*
 * Keeps one InAppDataEntity in a lazily created singleton and mirrors it as JSON in an app-private
 * file. saveInAppData and setInAppTransactionId change the cached entity and then rewrite the
 * whole file. getEntity and the two checks read the file only while the cache is null, so after a
 * restart they reload what was last saved. clearInAppDataFromMemory empties both the cache and the
 * file. I/O and JSON errors are logged and never thrown, so a failed load just leaves the entity
 * null.
 */
package mobi.ixrito.mobile.lappli.persistence.internalStorage.inapp;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

/**
 * Entry point of data needed to execute the in app logic
 * 
 */
public final class InAppDataRetriever
{
	/**
	 * File name for private storage
	 */
	private static final String FILE_NAME = "sgmobile_data_name_0";
	
	/**
	 * Null means the entity was never loaded, was cleared, or could not be read. Reads go to the
	 * file only in that state.
	 */
	private InAppDataEntity mEntity;
	
	private static InAppDataRetriever sInstance;
	
	private InAppDataRetriever()
	{
		
	}
	
	/**
	 * Creates the instance on the first call; every later call returns that same instance.
	 */
	public static InAppDataRetriever getInstance()
	{
		if(sInstance == null)
			sInstance = new InAppDataRetriever();
		
		return sInstance;
	}
	
	public void saveInAppData(final InAppDataEntity pEntity)
	{
		LogHelper.logInfo(getClass().getSimpleName(), "saveInAppData");
		
		// The cache is set first because saveInAppDataInMemory serializes mEntity. A null argument
		// writes JSON "null", which reads back as a null entity.
		mEntity = pEntity;
		
		saveInAppDataInMemory();
	}
	
	public void setInAppTransactionId(final String pSeaTransactionId)
	{
		LogHelper.logInfo(getClass().getSimpleName(), "setInAppTransactionId : " + pSeaTransactionId);
		
		// This does not load from the file first. If the cache is still null, for example after a
		// restart with no earlier read, the id is dropped.
		if(mEntity != null)
		{
			mEntity.setSeaTransactionId(pSeaTransactionId);
			saveInAppDataInMemory();
		}
	}
	
	public InAppDataEntity getEntity()
	{
		if(mEntity == null)
			retrieveInAppDataFromMemory();
		
		return mEntity;
	}
	
	public boolean areInAppDataSavedInMemory()
	{
		if(mEntity != null)
		{
			LogHelper.logInfo(getClass().getSimpleName(), "areInAppDataSavedInMemory : true");
			return true;
		}
		else
		{
			// If the file is missing, opening it throws an IOException, which is logged; mEntity
			// stays null and the method returns false.
			retrieveInAppDataFromMemory();
			
			if(mEntity != null)
			{
				LogHelper.logInfo(getClass().getSimpleName(), "areInAppDataSavedInMemory : true");
				return true;
			}
			else
			{
				LogHelper.logInfo(getClass().getSimpleName(), "areInAppDataSavedInMemory : false");
				return false;
			}
		}
	}
	
	public boolean areCallbackPackageAndActivityAvailable()
	{
		if(mEntity == null)
			retrieveInAppDataFromMemory();
		
		// The mEntity check comes first because the load may have failed and left it null.
		if(mEntity != null && mEntity.getCallbackPackage() != null && mEntity.getCallbackActivity() != null)
		{
			LogHelper.logInfo(getClass().getSimpleName(), "areCallbackPackageAndActivityAvailable : true");
			return true;
		}
		else
		{
			LogHelper.logInfo(getClass().getSimpleName(), "areCallbackPackageAndActivityAvailable : false");
			return false;
		}
	}
	
	public void clearInAppDataFromMemory()
	{
		LogHelper.logInfo(getClass().getSimpleName(), "clearInAppDataFromMemory");
		
		mEntity = null;
		
		// The result of delete is ignored, so clearing when no file exists just leaves the cache
		// null.
		final File dir = SGContext.getContext().getFilesDir();
		final File file = new File(dir, FILE_NAME);
		file.delete();
	}
	
	/**
	 * Save in app entity as json string in memory file
	 */
	private void saveInAppDataInMemory()
	{
		LogHelper.logInfo(getClass().getSimpleName(), "saveInAppDataInMemory");
		
		FileOutputStream fos;
		
		try
		{
			// MODE_PRIVATE replaces any earlier file content, so the file only ever holds the
			// latest entity.
			fos = SGContext.getContext().openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			try
			{
				fos.write(getInAppDataAsJsonString().getBytes());
			}
			finally
			{
				// In finally, so the stream is closed even when the write throws; the exception
				// then reaches the catch below.
				fos.close();
			}
		}
		catch(IOException e)
		{
			LogHelper.logInfo(getClass().getSimpleName(),
					          "Exception while saving in app data : " + e.getClass().getSimpleName());
		}
	}
	
	private void retrieveInAppDataFromMemory()
	{
		LogHelper.logInfo(getClass().getSimpleName(), "retrieveInAppDataFromMemory");
		
		FileInputStream fin;
		
		try
		{
			fin = SGContext.getContext().openFileInput(FILE_NAME);
		     
		    int c;
		    String jsonString = "";
		    
		    // Reads one byte at a time and appends each as a char until read returns -1 at end of
		    // file.
		    while((c = fin.read()) != -1)
		    { 
		    	jsonString += Character.toString((char)c);
		    } 
		    
		    fin.close();
		    
		    // Reached only when the whole file was read. Any IOException before this leaves
		    // mEntity as it was.
		    retrieveInAppEntityFromJsonString(jsonString);
		}
		catch(IOException e)
		{
			LogHelper.logInfo(getClass().getSimpleName(),
	        		          "Exception while retrieving data : " + e.getClass().getSimpleName());
		}
	}
	
	private String getInAppDataAsJsonString()
	{
		String inAppStr = "";
        final ObjectMapper mapper = new ObjectMapper();
        
        try
        {
        	// If serialization fails, the empty string is returned and written, leaving an empty
        	// file that later fails to parse.
        	inAppStr = mapper.writeValueAsString(mEntity);
        }
        catch(JsonProcessingException e)
        {
        	LogHelper.logInfo(getClass().getSimpleName(),
        			          "Exception while getting string from in app object : " + e.getClass().getSimpleName());
        }
        
		return inAppStr;
	}
	
	private void retrieveInAppEntityFromJsonString(final String pStrJson)
	{
        final ObjectMapper mapper = new ObjectMapper();
        
        try
        {
        	// mEntity is replaced only on a successful parse, and a parse failure leaves the old
        	// value in place.
        	mEntity = mapper.readValue(pStrJson, InAppDataEntity.class);
        }
        catch(IOException e)
        {
        	LogHelper.logInfo(getClass().getSimpleName(),
        			          "Exception while getting in app data from json : " + e.getClass().getSimpleName());
        }
	}

	/**
	 * Changes only the cache; the file keeps its old content until the next save.
	 */
	public void setEntity(InAppDataEntity mEntity) {
		this.mEntity = mEntity;
	}
}
