/*
 * Cookie store for Apache HttpClient with one instance per id, whose contents are written to a
 * private app file named "cookie" plus the id after each change. getCookieStore creates an
 * instance on first use, and its constructor loads that file and then drops expired cookies. Every
 * method that reads or changes cookies locks on the class object, so all instances share one lock.
 * Incoming cookies are copied into SimpleCookie objects so the list can be serialized.
 */
package bfi.lib.rest.network;

import android.content.Context;

import bfi.lib.rest.utils.BfiLibRestContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public final class PersistentCookieStore implements Serializable, CookieStore
{

	/**
	 * This class must be singleton but concerns only memory allocation. So, we store one singleton per id.
	 */
	private static Map<String, PersistentCookieStore> instances;

	/**
	 * The same id returns the same instance for the life of the process; only the first call for
	 * an id reads its file.
	 */
	public static synchronized PersistentCookieStore getCookieStore(String id)
	{

		if(PersistentCookieStore.instances == null)
			PersistentCookieStore.instances = new HashMap<String, PersistentCookieStore>();

		if(!PersistentCookieStore.instances.containsKey(id))
		{
			PersistentCookieStore.instances.put(id, new PersistentCookieStore(id));
		}
		return PersistentCookieStore.instances.get(id);
	}

	private List<Cookie> cookies;

	private final String id;

	private PersistentCookieStore(String mId)
	{
		synchronized(PersistentCookieStore.class)
		{
			this.id = mId;
			this.cookies = new CopyOnWriteArrayList<Cookie>();

			// Loading comes before purging, so cookies that expired while stored are removed and
			// the file is rewritten at once.
			this.loadFromFile();

			this.clearExpired(new Date());
		}
	}

	@Override
	public void addCookie(Cookie mCookie)
	{
		synchronized(PersistentCookieStore.class)
		{
			// Purging first means an expired cookie with the same name is already gone, so the
			// incoming one is simply added.
			this.clearExpired(new Date());

			boolean contains = false;
			for(Cookie currentCookie : this.cookies)
			{
				// Cookies match by name only. The same name with the same value and expiry keeps the
				// stored cookie.
				if(currentCookie.getName().equals(mCookie.getName()))
				{
					// Example: stored sid=a expiring at E, incoming sid=a expiring at E is kept as
					// is with no write; incoming sid=b replaces it and rewrites the file. Two null
					// expiry dates count as equal.
					if(!currentCookie.getValue().equals(mCookie.getValue())
							|| (mCookie.getExpiryDate() == null ? currentCookie.getExpiryDate() != null
									: !mCookie.getExpiryDate().equals(currentCookie.getExpiryDate())))
					{
						this.cookies.remove(currentCookie);
						this.cookies.add(new SimpleCookie(mCookie));
						this.commitToFile();
					}

					contains = true;

					break;
				}
			}

			if(!contains)
			{
				this.cookies.add(new SimpleCookie(mCookie));
				this.commitToFile();
			}
		}
	}

	/**
	 * Removes the cookies of that name, if any.
	 */
	public void removeCookie(String name)
	{
		synchronized(PersistentCookieStore.class)
		{
			boolean removed = false;
			// The CopyOnWriteArrayList iterator walks a snapshot, so removing inside the loop does
			// not throw and every cookie with that name is removed.
			for(Cookie c : this.cookies)
			{
				if(c.getName().equals(name))
				{
					this.cookies.remove(c);
					removed = true;
				}
			}

			if(removed)
			{
				this.commitToFile();
			}
		}
	}

	@Override
	public void clear()
	{
		synchronized(PersistentCookieStore.class)
		{
			this.cookies.clear();
			this.commitToFile();
		}
	}

	@Override
	public boolean clearExpired(Date date)
	{
		synchronized(PersistentCookieStore.class)
		{
			boolean purged = false;
			// The snapshot iteration lets expired cookies be removed during the loop; the file is
			// rewritten only when at least one was removed.
			for(Cookie c : this.cookies)
			{
				if(c.isExpired(date))
				{
					this.cookies.remove(c);
					purged = true;
				}
			}

			if(purged)
			{
				this.commitToFile();
			}

			return purged;
		}
	}

	@Override
	public List<Cookie> getCookies()
	{
		synchronized(PersistentCookieStore.class)
		{
			
			// Expired cookies are dropped before the store's own list is returned.
			this.clearExpired(new Date());
			return this.cookies;
		}
	}

	/**
	 * Commit the current cookie store to file
	 */
	private void commitToFile()
	{

		try
		{
			// Delete the file or it grows infinitely.
			BfiLibRestContext.getContext().deleteFile("cookie" + this.id);
			// Failures here are only printed, and the in-memory list stays as it was.
			FileOutputStream fos = BfiLibRestContext.getContext().openFileOutput("cookie" + this.id, Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(fos);
			out.writeObject(this.cookies);
			out.close();
			fos.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Load the cookies from file
	 */
	private void loadFromFile()
	{

		try
		{
			File cacheFile = BfiLibRestContext.getContext().getFileStreamPath("cookie" + this.id);
			if(cacheFile.exists())
			{

				FileInputStream fis = BfiLibRestContext.getContext().openFileInput("cookie" + this.id);
				ObjectInputStream in = null;
				try
				{
					in = new ObjectInputStream(fis);
					// The file holds the list written by commitToFile; a missing file or a failed
					// read leaves the empty list set in the constructor.
					this.cookies = new CopyOnWriteArrayList<Cookie>((List<Cookie>) in.readObject());
				}
				finally
				{
					if(in != null)
						in.close();
					fis.close();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
}
