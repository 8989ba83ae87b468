/*
 * Base of each REST call: a subclass names the HTTP method, path, response classes and
 * configuration class, and callers add parameters, headers or a JSON body before commit() runs a
 * NetworkTask that gets this service as both its source and its listener. The outcome comes back
 * through onRetrievalTaskFinishWitchSuccess and the dispatch methods, which notify listeners
 * unless the status is CANCELED. The status moves from CREATED to COMMITTED, then to TERMINATED or
 * CANCELED. Configurations are shared between instances through BfiLibRestMemory.
 */
package bfi.lib.rest.service;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Build;
import androidx.appcompat.app.AppCompatActivity;

import bfi.lib.rest.BfiLibRestMemory;
import bfi.lib.rest.network.BfiLibRestException;
import bfi.lib.rest.network.NetworkTask;
import bfi.lib.rest.network.NetworkTaskListener;
import bfi.lib.rest.utils.BfiLibRestLog;
import bfi.lib.rest.utils.Holder;
import bfi.lib.rest.utils.ResponseParserInterface;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractService implements NetworkTaskListener {

	protected AbstractServiceConfiguration mConfiguration;

	/**
	 * Body for JSON POSTs; it stays null until set, and a string that fails to parse keeps the
	 * earlier value.
	 */
	private JSONObject mJSONParameter = null;

	/**
	 * Listeners this service keeps alive; the constructor decides which kind goes in which list.
	 */
	private List<ServiceListener> mStrongListeners = new ArrayList<>();
	private List<WeakReference<ServiceListener>> mWeakListeners = new ArrayList<>();

	protected NetworkTask mNetworkTask;

	protected BfiRestServiceStatus mStatus;

	/**
	 * Kept in insertion order and may hold the same key twice, in which case a GET query sends
	 * both copies.
	 */
	private final ArrayList<NameValuePair> mParameters;
	/**
	 * A Hashtable, so there is one value per key (a later addHeader replaces the earlier one), and
	 * a null key or value throws NullPointerException.
	 */
	private final Hashtable<String, String> mHeaders;

    protected abstract Class<? extends AbstractServiceConfiguration> getConfigurationClass();

	public enum HTTP_METHOD {
		GET,
		POST
	}

	public enum BfiRestServiceStatus {
		CANCELED,
		COMMITTED,
		TERMINATED,
		CREATED
	}

	public AbstractService(ServiceListener serviceListener) {
		if (serviceListener != null) {
			// activities and fragments are held weakly so they are not leaked
			if (Activity.class.isInstance(serviceListener)
					|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Fragment.class.isInstance(serviceListener))
					|| androidx.fragment.app.Fragment.class.isInstance(serviceListener)
                    || AppCompatActivity.class.isInstance(serviceListener))
				mWeakListeners.add(new WeakReference<>(serviceListener));
			else mStrongListeners.add(serviceListener);
		}
		// One configuration is shared per configuration class. The first service of that class
		// creates it through a public no-arg constructor, and later services reuse it. If creation
		// fails, an IllegalStateException carrying the cause is thrown and nothing is stored.
		if (!BfiLibRestMemory.getConfigurations().containsKey(getConfigurationClass())) {
            try {
                Constructor<? extends AbstractServiceConfiguration> ctorConf = this.getConfigurationClass().getConstructor();
                BfiLibRestMemory.getConfigurations().put(getConfigurationClass(), ctorConf.newInstance());
            } catch (Exception e) {
                throw new IllegalStateException("Cannot instantiate configuration " + getConfigurationClass().getName(), e);
            }
		}
		mConfiguration = (AbstractServiceConfiguration) BfiLibRestMemory.getConfigurations().get(getConfigurationClass());
		mStatus = AbstractService.BfiRestServiceStatus.CREATED;

		mParameters = new ArrayList<>();
		mHeaders = new Hashtable<>();
	}

	public abstract HTTP_METHOD getConnexionMethod();

	public abstract String getPathUrl();

	public abstract ArrayList<Class<?>> getResponseBodyClass();

	/**
	 * A new task is made when none exists or the last one has FINISHED, so a service can be
	 * committed again after it ends. The task only starts when PENDING, so committing while it
	 * runs starts nothing but still sets COMMITTED. From Honeycomb on, the thread pool executor
	 * lets several services run at once instead of queuing on the serial executor.
	 */
	public void commit() {
		if (mNetworkTask == null)
			mNetworkTask = new NetworkTask(this, this);
		else if (mNetworkTask.getStatus() == AsyncTask.Status.FINISHED)
			mNetworkTask = new NetworkTask(this, this);

		if (getNetworkTask().getStatus() == AsyncTask.Status.PENDING) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				getNetworkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else getNetworkTask().execute();
		}
		mStatus = AbstractService.BfiRestServiceStatus.COMMITTED;
	}

	/**
	 * A running task is cancelled with interruption and the status is left as it is here. In any
	 * other case, including when no task exists yet, only the status becomes CANCELED, which makes
	 * the callbacks below drop the result.
	 */
	public void cancel() {
		if (mNetworkTask != null && getNetworkTask().getStatus() == AsyncTask.Status.RUNNING)
			getNetworkTask().cancel(true);
		else {
			BfiLibRestLog.logInfo("Service " + this.getClass().getSimpleName() + " is now cancelled");
			mStatus = AbstractService.BfiRestServiceStatus.CANCELED;
		}
	}

	/**
	 * Builds a new list on each call: strong listeners are wrapped in fresh weak references, and
	 * weak ones whose target was collected are left out.
	 */
	public final List<WeakReference<ServiceListener>> getListeners() {
		List<WeakReference<ServiceListener>> listeners = new ArrayList<>();
		for (ServiceListener listener : mStrongListeners)
			listeners.add(new WeakReference<>(listener));
		for (WeakReference<ServiceListener> listener : mWeakListeners)
			if (listener.get() != null)
				listeners.add(listener);
		return listeners;
	}
	
	public BfiRestServiceStatus getStatus() {
		return mStatus;
	}

	public AbstractServiceConfiguration getConfiguration() {
		return mConfiguration;
	}

	private NetworkTask getNetworkTask() {
		return mNetworkTask;
	}

	public void setStatus(BfiRestServiceStatus status) {
		mStatus = status;
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
		// if service is canceled, the result is nullify
		if (mStatus.equals(BfiRestServiceStatus.CANCELED)) {
			BfiLibRestLog.logInfo("Service canceled, response set to null");
			result.set(null);
        }
	}
	
	/**
	 * Listeners that implement ListenerState are skipped while canHandleCallback() is false; the
	 * others always get the call. The status becomes TERMINATED even when it was CANCELED and
	 * nothing was sent.
	 */
	public void dispatchOnServiceFinishWithSuccess(
			Object response) {
		if (!mStatus.equals(BfiRestServiceStatus.CANCELED)) {
			// do not dispatch callback if the service is canceled
			for (ServiceListener listener : mStrongListeners) {
				if (listener != null) {
				    if (ListenerState.class.isInstance(listener)) {
				        if (ListenerState.class.cast(listener).canHandleCallback())
				        	listener.onServiceFinishWithSuccess(this, response);
                    } else {
                    	listener.onServiceFinishWithSuccess(this, response);
                    }
                }
			}
			for (WeakReference<ServiceListener> listener : mWeakListeners)
				if (listener.get() != null) {
                    if (ListenerState.class.isInstance(listener.get())) {
                        if (ListenerState.class.cast(listener.get()).canHandleCallback())
                        	listener.get().onServiceFinishWithSuccess(this, response);
                    } else {
                    	listener.get().onServiceFinishWithSuccess(this, response);
                    }
					
				}
		}
		mStatus = BfiRestServiceStatus.TERMINATED;
	}
	
	/**
	 * Unlike the success path, ListenerState is not consulted here, so every live listener gets
	 * the exception unless the service is CANCELED.
	 */
	public void dispatchOnServiceFinishWithException(Exception e) {
		if (!mStatus.equals(BfiRestServiceStatus.CANCELED)) {
			for (ServiceListener listener : mStrongListeners)
				if (listener != null)
					listener.onServiceFinishWithException(this, e);
			for (WeakReference<ServiceListener> listener : mWeakListeners)
				if (listener.get() != null)
					listener.get().onServiceFinishWithException(this, e);
		}
		mStatus = BfiRestServiceStatus.TERMINATED;
	}
	
	public AbstractService addParameter(String key, String value) {
		mParameters.add(new BasicNameValuePair(key, value));
		return this;
	}

	/**
	 * A string that cannot be parsed is only printed as a stack trace, and the earlier JSON body,
	 * possibly null, stays in place.
	 */
	public AbstractService addJSONParameter(String jsonString) {
		try {
			mJSONParameter = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public AbstractService addJSONParameter(JSONObject json) {
		mJSONParameter = json;
		return this;
	}

	public JSONObject getJSONParameter() {
		return mJSONParameter;
	}

	public ArrayList<NameValuePair> getParameters() {
		return this.mParameters;
	}
	
	public ContentType getContentType() {
		return ContentType.X_WWW_FORM_URLENCODED; //default
	}
	
	public final AbstractService addHeader(String key, String value) {
		mHeaders.put(key, value);
		return this;
	}

	public final Hashtable<String, String> getHeaders() {
		return this.mHeaders;
	}

	public int getDownloadingBufferSize() {
		return 1024; //default
	}
	
	/**
	 * Default parser: a new anonymous instance on each call that reads with the shared mapper from
	 * BfiLibRestMemory and rethrows an IOException as a BfiLibRestException carrying only its
	 * message.
	 */
	public ResponseParserInterface getResponseParser() {
		return new ResponseParserInterface() {
			@Override
			public <T> T fromString(String stringToParse, Class<T> classToInstantiate) throws BfiLibRestException {
				try {
					return BfiLibRestMemory.getMapper().readValue(stringToParse, classToInstantiate);
				} catch (IOException e) {
					throw new BfiLibRestException(e.getMessage());
				}
			}
		};
	}

	/**
	 * The default accepts only 200 and returns a new list on each call.
	 */
	public List<Integer> getStatusCodeToParse() {
		final ArrayList<Integer> statusCodes = new ArrayList<>();
		statusCodes.add(new Integer(200));
		return statusCodes;
	}

	public String getCharsetEncode() {
		return "UTF-8";
	}
}
