/*
 * Turns an EncryptedResponse into one of the service's response types on a background thread. If
 * caract marks the data as encrypted, donnees is decrypted with the SI key from the keychain and
 * replaced by the plaintext. The whole response is then serialized back to JSON, with donnees
 * embedded as raw JSON. That JSON is parsed into the service's candidate classes in turn until one
 * succeeds. A parsed object goes to the listener's success callback; an exception returned as the
 * result goes to its exception callback.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile._components.retievaltasks;

import android.os.AsyncTask;

import bfi.lib.rest.network.NetworkTaskListener;
import bfi.lib.rest.network.ParsingResponseException;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.utils.Holder;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.security.SGCryptoHelper;
import mobi.ixrito.mobile.lappli.security.keychain.SGKeyChain;
import mobi.ixrito.mobile.lappli.services.sasmobile.encryption.EncryptedResponse;

public class DecryptionTask extends AsyncTask<Void, Void, Object>
{

    private NetworkTaskListener  mListener;

    private EncryptedResponse    mEncryptedResponse;

    private AbstractService mService;

    /**
     * Shared by every task and configured once in the static block; it reads and writes fields
     * directly and ignores unknown JSON keys.
     */
    private static ObjectMapper  mMapper = new ObjectMapper();

    static
    {
        // Turning every accessor off and then fields back on means only fields, of any visibility,
        // are mapped, and getters and setters are bypassed.
        mMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        mMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        mMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        final SimpleModule module = new SimpleModule("module");
        // Only EncryptedResponse uses the custom serializer; every other type keeps the default
        // field mapping.
        module.addSerializer(EncryptedResponse.class, new EncryptedSerializer());
        mMapper.registerModule(module);
    }

    public DecryptionTask(NetworkTaskListener listener, EncryptedResponse encryptResponse, AbstractService service)
    {
        this.mListener = listener;
        this.mService = service;
        this.mEncryptedResponse = encryptResponse;
    }

    @Override
    protected Object doInBackground(Void... params)
    {
        Object result = null;
        LogHelper.logInfo("start decryption");
        try
        {
            ObjectMapper mapper = mMapper;
            String decryptedData = null;
            // Decryption runs only when caract exists, marks the data as encrypted, and donnees is
            // non-null. Otherwise donnees is passed on as it is, so it must already be JSON text
            // or null for the parse below to work.
            if (this.mEncryptedResponse.getCaract() != null && this.mEncryptedResponse.getCaract().isChiffrement() && this.mEncryptedResponse.getDonnees() != null)
            {
                byte[] key = SGKeyChain.getInstance().getSIKey().getKeyValue();
                // The ciphertext string goes to decrypt as UTF-8 bytes, and the returned bytes are
                // decoded as UTF-8.
                decryptedData = new String(SGCryptoHelper.decrypt(this.mEncryptedResponse.getDonnees().getBytes("UTF-8"), key), "UTF-8");
                // This overwrites donnees on the response given to the constructor, so that object
                // now holds the plaintext.
                this.mEncryptedResponse.setDonnees(decryptedData);
            }
            String finalJson = mapper.writeValueAsString(this.mEncryptedResponse);
            LogHelper.logInfo("Decrypted result length : " + finalJson.length());

            // Candidates start at index 1, so the class at index 0 is never tried. With a list of
            // size 1 or less the loop does not run, result stays null, and onPostExecute reports a
            // null success.
            int i = 1;
            Exception lastError = null;
            while (i < this.mService.getResponseBodyClass().size() && result == null)
            {
                try
                {
                    Class<?> responseClass = this.mService.getResponseBodyClass().get(i);
                    // The first class Jackson can read the JSON into wins. A failure is kept in
                    // lastError and the next class is tried.
                    result = mapper.readValue(finalJson, responseClass);
                    LogHelper.logInfo("Finish decryption into class : " +  result.getClass().getSimpleName());
                    break;
                } catch (Exception e)
                {
                    lastError = e;
                    e.printStackTrace();
                }

                i++;
            }
            // Returned rather than thrown, like the caught exceptions below, so it reaches
            // onPostExecute as the result.
            if (result == null && lastError != null)
            {
                result = new ParsingResponseException("No suitable class found to match the response.");
            }
        } catch (JsonMappingException e)
        {
            result = e;
            e.printStackTrace();
        } catch (JsonGenerationException e)
        {
            result = e;
            e.printStackTrace();
        } catch (IOException e)
        {
            result = e;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // Exceptions go to the exception callback; anything else, null included, goes to the
        // success callback with the task itself in the first holder.
        if (result != null && result instanceof Exception)
        {
            if (mListener != null)
            {
                mListener.onRetrievalTaskFinishWithException(new Holder<Object>(this), (Exception) result);
            }
        } else
        {
            if (mListener != null)
            {
                mListener.onRetrievalTaskFinishWitchSuccess(new Holder<Object>(this), new Holder<Object>(result));
            }
        }

    }

    private static class EncryptedSerializer extends JsonSerializer<EncryptedResponse>
    {
        public EncryptedSerializer()
        {
        }

        @Override
        public void serialize(EncryptedResponse encryptedResponse, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException
        {
            // Fields are written in the fixed order commun, caract, chgtnivauth, then donnees.
            // Because writeRaw bypasses the generator's separators, the comma before donnees is
            // added by hand. A null donnees becomes the text null through string concatenation,
            // which is still valid JSON.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeObjectField("commun", encryptedResponse.getCommun());
            jsonGenerator.writeObjectField("caract", encryptedResponse.getCaract());
            jsonGenerator.writeObjectField("chgtnivauth", encryptedResponse.getChgtnivauth());
            // donnees is written raw so that it stays a plain JSON value: "donnees":{...}
            jsonGenerator.writeRaw(",\"donnees\":" + encryptedResponse.getDonnees());
            jsonGenerator.writeEndObject();
        }
    }
}
