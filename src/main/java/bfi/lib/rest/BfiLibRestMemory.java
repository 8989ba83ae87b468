/*
 * Process-wide static holder shared across the library: service configurations keyed by their
 * class, cookie stores kept only in memory and keyed by string, listeners mapped to weak
 * references of services, and one JSON mapper. The getters hand back the live maps and mapper
 * themselves, so callers add and remove entries on these shared objects directly.
 */
package bfi.lib.rest;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.AbstractServiceConfiguration;
import bfi.lib.rest.service.ServiceListener;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.http.impl.client.BasicCookieStore;

public final class BfiLibRestMemory
{
	private static Map<Class<? extends AbstractServiceConfiguration>,AbstractServiceConfiguration> sConfigurations = new HashMap<Class<? extends AbstractServiceConfiguration>,AbstractServiceConfiguration>();

	private static Map<String, BasicCookieStore> sNonPersistentCookieStores = new Hashtable<String, BasicCookieStore>();

	/**
	 * Listener keys are weakly held, so an entry disappears once its listener is no longer
	 * strongly referenced elsewhere; the services in each list are weakly held too.
	 */
	private static Map<ServiceListener, List<WeakReference<AbstractService>>> sListenersMapServices = Collections.synchronizedMap(new WeakHashMap<ServiceListener, List<WeakReference<AbstractService>>>());

	private static ObjectMapper sMapper = new ObjectMapper();

	/**
	 * ALL must be set to NONE before FIELD is set to ANY, because in the reverse order the first
	 * call would switch field detection back off. The result is that only fields, of any
	 * visibility, are read and written, and getters and setters are ignored.
	 */
	static
	{
		BfiLibRestMemory.sMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
		BfiLibRestMemory.sMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
	}

	public static Map<Class<? extends AbstractServiceConfiguration>, AbstractServiceConfiguration> getConfigurations()
	{
		return BfiLibRestMemory.sConfigurations;
	}

	public synchronized static Map<String, BasicCookieStore> getNonPersistentCookieStores()
	{
		return BfiLibRestMemory.sNonPersistentCookieStores;
	}

	public static Map<ServiceListener, List<WeakReference<AbstractService>>> getListenersMapServices()
	{
		return BfiLibRestMemory.sListenersMapServices;
	}

	public static ObjectMapper getMapper()
	{
		return BfiLibRestMemory.sMapper;
	}

}
