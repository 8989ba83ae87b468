package bfi.lib.rest.network;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import org.apache.http.cookie.ClientCookie;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.SetCookie;
import org.apache.http.cookie.SetCookie2;

/**
 * Simple implementation of the Interface Cookie. This cookie can also be used for cookie store adapter.
 */
public class SimpleCookie implements Serializable, ClientCookie, Cookie, SetCookie, SetCookie2
{

	/**
	 * Cookie name
	 */
	private final String name;

	/**
	 * Cookie value
	 */
	private String value;

	/**
	 * Cookie comment to be displayed to users
	 */
	private String comment;

	/**
	 * Cookie comment url
	 */
	private String commentUrl;

	/**
	 * Domain attribute
	 */
	private String domain;

	/**
	 * Expiration date
	 */
	private Date expiryDate;

	/**
	 * Indicates if this cookie should be discarded at the end of the session
	 */
	private boolean discard;

	/**
	 * Path attribute
	 */
	private String path;

	/**
	 * Port attribute
	 */
	private int[] ports;

	/**
	 * Is this cookie persistent?
	 */
	private boolean persistent;

	/**
	 * Is secure protocol required ?
	 */
	private boolean isSecure;

	/**
	 * Version
	 */
	private int version;

	/**
	 * All the attributes for this cookie
	 */
	private final Hashtable<String, String> attributs;

	/**
	 * Clone a Cookie
	 * 
	 * @param cookie
	 *            a Cookie to be cloned
	 */
	public SimpleCookie(Cookie cookie)
	{
		// Field-by-field copy used by PersistentCookieStore. discard is not read from the source
		// and stays false.
		this.attributs = new Hashtable<String, String>();
		this.comment = cookie.getComment();
		this.commentUrl = cookie.getCommentURL();
		this.domain = cookie.getDomain();
		this.expiryDate = cookie.getExpiryDate();
		this.name = cookie.getName();
		this.path = cookie.getPath();
		this.ports = cookie.getPorts();
		this.value = cookie.getValue();
		this.version = cookie.getVersion();
		this.persistent = cookie.isPersistent();
		this.isSecure = cookie.isSecure();

		// Only these ten attribute names are copied. Any others are dropped.
		if(cookie instanceof ClientCookie)
		{
			if(((ClientCookie) cookie).containsAttribute("comment"))
				this.attributs.put("comment", ((ClientCookie) cookie).getAttribute("comment"));
			if(((ClientCookie) cookie).containsAttribute("commenturl"))
				this.attributs.put("commenturl", ((ClientCookie) cookie).getAttribute("commenturl"));
			if(((ClientCookie) cookie).containsAttribute("discard"))
				this.attributs.put("discard", ((ClientCookie) cookie).getAttribute("discard"));
			if(((ClientCookie) cookie).containsAttribute("domain"))
				this.attributs.put("domain", ((ClientCookie) cookie).getAttribute("domain"));
			if(((ClientCookie) cookie).containsAttribute("expires"))
				this.attributs.put("expires", ((ClientCookie) cookie).getAttribute("expires"));
			if(((ClientCookie) cookie).containsAttribute("max-age"))
				this.attributs.put("max-age", ((ClientCookie) cookie).getAttribute("max-age"));
			if(((ClientCookie) cookie).containsAttribute("path"))
				this.attributs.put("path", ((ClientCookie) cookie).getAttribute("path"));
			if(((ClientCookie) cookie).containsAttribute("port"))
				this.attributs.put("port", ((ClientCookie) cookie).getAttribute("port"));
			if(((ClientCookie) cookie).containsAttribute("secure"))
				this.attributs.put("secure", ((ClientCookie) cookie).getAttribute("secure"));
			if(((ClientCookie) cookie).containsAttribute("version"))
				this.attributs.put("version", ((ClientCookie) cookie).getAttribute("version"));
		}

	}

	/**
	 * Every other field keeps its default. With no expiry date, the cookie never expires and is
	 * not persistent.
	 */
	public SimpleCookie(String name, String value)
	{
		this.name = name;
		this.value = value;
		this.attributs = new Hashtable<String, String>();
		this.discard = false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean containsAttribute(String name)
	{
		// Reads only the map filled by the copy constructor. Setters never update it, so after
		// setPath the "path" attribute can still hold the old value.
		return this.attributs.containsKey(name);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getAttribute(String name)
	{
		return this.attributs.get(name);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getComment()
	{
		return this.comment;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCommentURL()
	{
		return this.commentUrl;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDomain()
	{
		return this.domain;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date getExpiryDate()
	{
		return this.expiryDate;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName()
	{
		return this.name;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPath()
	{
		return this.path;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int[] getPorts()
	{
		return this.ports;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getValue()
	{
		return this.value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getVersion()
	{
		return this.version;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isExpired(Date date)
	{
		// Without an expiry date the cookie never expires, even with discard set.
		if(this.expiryDate == null)
		{
			return false;
		}
		else
			return this.expiryDate.getTime() <= date.getTime() || this.discard;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isPersistent()
	{
		// True only with an expiry date and without discard.
		return this.expiryDate != null && !this.discard;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isSecure()
	{
		return this.isSecure;
	}

	/**
	 * Set the comment attribute
	 * 
	 * @param mComment
	 *            the comment
	 */
	public void setComment(String mComment)
	{
		this.comment = mComment;
	}

	/**
	 * Set the domain attribute
	 * 
	 * @param mDomain
	 *            the domain
	 */
	public void setDomain(String mDomain)
	{
		this.domain = mDomain;
	}

	/**
	 * Set the expiry date
	 * <p>
	 * If this date is in the past, the date will expire the cookie.
	 * 
	 * @param mExpiryDate
	 *            the expiry date
	 */
	public void setExpiryDate(Date mExpiryDate)
	{
		// Passing null makes the cookie never expire and not persistent.
		this.expiryDate = mExpiryDate;
	}

	/**
	 * Set the path
	 * 
	 * @param mPath
	 *            the path
	 */
	public void setPath(String mPath)
	{
		this.path = mPath;
	}

	/**
	 * Indicate whether the cookie is secure (i.e. only transmit over a secure protocol
	 * 
	 * @param secure
	 */
	public void setSecure(boolean secure)
	{
		this.isSecure = secure;
	}

	/**
	 * Set the value of this cookie
	 * 
	 * @param mValue
	 *            the value
	 */
	public void setValue(String mValue)
	{
		this.value = mValue;
	}

	/**
	 * Set the version
	 * 
	 * @param mVersion
	 *            the version
	 */
	public void setVersion(int mVersion)
	{
		this.version = mVersion;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setCommentURL(String mCommentURL)
	{
		this.commentUrl = mCommentURL;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDiscard(boolean mDiscard)
	{
		// Affects isExpired only while an expiry date is set.
		this.discard = mDiscard;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPorts(int[] mPorts)
	{
		this.ports = mPorts;
	}

}
