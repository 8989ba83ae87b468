/*
 * Holds the name/value parameters of one tag hit in an insertion-ordered string map and serialises
 * them into a query-string fragment. Setter helpers put values under the names in the nested KEY
 * class. setNetwork turns an offline mode and a reachability status into a network label, and
 * xt_click fills the level-2, name and click-type fields. toString writes each non-empty pair as
 * &key=value with the value URL-encoded, then appends each product in arrProduct. xt_sendTag hands
 * the whole map to ATTag.tagPage.
 */
package com.at;

import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

public class ATParams extends LinkedHashMap<String, String>
{
	public enum BackgroundType
	{
		NONE,
		TASK
	}
	
	public enum clicType
	{
		navigation(0),
		download(1),
		exitPage(2),
		action(3);
		private int value;
		
		/**
		 * Maps each constant's number to a KEY letter: navigation to N, download to T, exitPage to
		 * S, action to A. The four constants use 0 to 3, so none of them reaches the empty
		 * default.
		 */
		public String getStrValue()
		{
			String s;
			switch (value) {
			case 0:
				s = ATParams.KEY.CLICTYPE_N;
				break;
			case 1:
				s = ATParams.KEY.CLICTYPE_T;
				break;
			case 2:
				s = ATParams.KEY.CLICTYPE_S;
				break;
			case 3:
				s = ATParams.KEY.CLICTYPE_A;
				break;
				
			default:
				s = "";
				break;
			}
			
			return s;
		} 
		clicType(int value) {
			this.value = value;
		}
	}
	
	/**
	 * Keys of the tag parameters.
	 */
	public static final class KEY
	{
		/**
		 * These fields are public and not final, so reassigning one changes the parameter name
		 * used by every later put, lookup and serialisation.
		 */
		public static String LNG = "lng";
		public static String MDL = "mdl";
		public static String OS = "os";
		public static String CN = "cn";
		public static String APVR = "apvr";
		public static String IDCLIENT = "idclient";
		
		public static String S2 = "s2";
		public static String S = "s";
		public static String P = "p";
		public static String PID = "pid";
		public static String PC = "pchap";
		public static String PD = "pidt";
		public static String NA = "na";
		public static String HL = "hl";
		public static String XTO = "xto";
		public static String X = "x";
		public static String F = "f";
		public static String MC = "mc";
		public static String NP = "np";
		public static String CLIC = "clic";
		public static String TYPE = "type";
		
		public static String ATI = "ati";
		public static String ATC = "atc";
		public static String PUB = "pub";
		public static String PLYR = "plyr";
		public static String A = "a";
		public static String R = "rfsh";
		
		public static String M1 = "m1";
		public static String M3 = "m3";
		public static String M4 = "m4";
		public static String M5 = "m5";
		public static String M6 = "m6";
		public static String M7 = "m7";
		public static String M8 = "m8";
		
		public static String IDC = "idcart";
		public static String CMD = "cmd";
		public static String ROIMT = "roimt";
		public static String MTHT = "mtht";
		public static String MTTTC = "mtttc";
		public static String FP = "fp";
		public static String FPHT = "fpht";
		public static String TAX = "tax";
		public static String MP = "mp";
		public static String DL = "dl";
		public static String ST = "st";
		public static String NEWCUS = "newcus";
		public static String PCD = "pcd";
		public static String PDT = "pdt";
		public static String QTE = "qte";
		public static String MT = "mt";
		public static String DSC = "dsc";
		public static String DSCHT = "dscht";
		public static String PCODE = "pcode";
		
		public static String INT = "INT";
		
		public static String CLICTYPE_N = "N";
		public static String CLICTYPE_T = "T";
		public static String CLICTYPE_S = "S";
		public static String CLICTYPE_A = "A";
		
		public static String MEDIATYPE_AUDIO = "audio";
		public static String MEDIATYPE_VIDEO = "video";
		public static String MEDIATYPE_ANIMATION = "animation";
		
		public static String MEDIASOURCE_INT = "int";
		public static String MEDIASOURCE_EXT = "ext";
		
		public static String ID_COMMANDC = "ID_COMMANDC";
		public static String PRODUCT_NAME = "PRODUCT_NAME";
		public static String QUANTITY = "QUANTITY";
		public static String PRICE = "PRICE";
		public static String PRICE_TAXES = "PRICE_TAXES";
		public static String TAXES = "TAXES";
		public static String DS = "DS";
		public static String DSCC = "DSCC";
		public static String DISCOUNT_CODE = "DISCOUNT_CODE";
		
		public static String O = "o";
		public static String LATITUDE = "gy";
		public static String LONGITUDE = "gx";
		public static String MFMD = "mfmd";
		public static String STC = "stc";
		
		public static String AN = "an";
		public static String AT = "at";
		public static String AC = "ac";
		
		public static String RES = "r";
		
		public static String PTY = "ptype";
		public static String FLD = "fld";
		public static String LCH = "lch";
		public static String REF = "refstore";
		public static String DSLU = "dslu";
	}
	
	private BackgroundType isPerformingBackground;	
	private Timer m_oTimer = null;
	
	/**
	 * Products are kept outside the map, so toString always writes them after every map pair.
	 */
	public ArrayList<ATProductElement> arrProduct = new ArrayList<ATProductElement>();	
	
	public void setNetwork(String status)
	{
		put(KEY.CN, status);
	}
	
	public void setNetwork(ATTag.OfflineMode offlinemode, ATReachability.NetworkStatus tmp)
	{
		try {
			// OfflineModeAlways wins over any reachability status. A null or unmatched status
			// writes nothing, leaving any earlier cn value in place.
			if(offlinemode == ATTag.OfflineMode.OfflineModeAlways)
				setNetwork("offline");
			else if(tmp == ATReachability.NetworkStatus.ReachableViaWiFi)
				setNetwork("wifi");
			else if(tmp == ATReachability.NetworkStatus.ReachableViaWWAN)
				setNetwork("gsm");
			else if(tmp == ATReachability.NetworkStatus.NotReachable)
				setNetwork("offline");
		} catch (Throwable e) {
			 Log.d("ATParams", "Unable to get wifi state");
		}
	}
	

	public void setClic(clicType typeIn)
	{
		put(KEY.CLIC, typeIn.getStrValue());
	}
	
	public void setLevel2(String level2)
	{
		put(KEY.S2, level2);
	}
	
	public boolean hasLevel2()
	{
		return containsKey(KEY.S2);
	}
	
	public void setPage(String page)
	{
		put(KEY.P, page);
	}
	
	/**
	 * Identifies the visitor.
	 *
	 * @param isNumericOrTextual TRUE if the identifier is numeric, FALSE if it is textual
	 * @param id the visitor identifier
	 * @param visitorCategory the visitor category
	 */
	public void setVisitorIdentified(Boolean isNumericOrTextual, String id, String visitorCategory) {

		// Unboxing a null Boolean here throws NullPointerException. Each call writes only one of
		// an or at, so a value stored earlier under the other key stays in the map.
		if(isNumericOrTextual)	// numeric
		{
			put(KEY.AN, id);
		}
		else					// String
		{
			put(KEY.AT, id);
		}
		put(KEY.AC, visitorCategory);
	}

	/**
	 * The click name goes under p, the same key setPage uses, so it replaces any page name already
	 * set.
	 */
	public void xt_click(String level2, String clickName, clicType clickType)
	{
		// set l2
		setLevel2(level2);
		// set action name
		put(KEY.P, clickName);
		// set type
		setClic(clickType);
	}

	public void xt_sendTag()
	{
		ATTag.tagPage(this);
	}
	
	@Override
	public String toString()
    {
        StringBuilder sb = new StringBuilder();
        String key;
        String val;
        // LinkedHashMap iterates in first-insertion order, and putting an existing key again keeps
        // its old position. For example, p=home put before s2=3 yields &p=home&s2=3.
        for(Iterator<Map.Entry<String, String>> iter = this.entrySet().iterator(); iter.hasNext();)
        {
            Map.Entry<String, String> entry = iter.next();
            key = entry.getKey();
            val = entry.getValue();

            // Null and empty values are skipped, so a key set to an empty string produces no
            // output at all.
            if(val!=null && val.length()>0)
            {
                sb.append("&");
                sb.append(key);
                sb.append("=");
                // Only the value is encoded, and the one-argument encode uses the platform default
                // charset. A value of a b&c is written as a+b%26c, while keys are appended as they
                // are.
                sb.append(URLEncoder.encode(val));
            }
        }

    	int size = 0;
    	if (arrProduct != null)
	    {
    		size = arrProduct.size();
	        
	        for (int i = 0; i < size; ++i)
	        { 
		        // Product positions start at 1, so two products are written by toString(1) and
		        // then toString(2), after all map pairs.
		        sb.append(arrProduct.get(i).toString(i+1));
	        }
        }

        return sb.toString();
    }

	public BackgroundType getIsPerformingBackground()
	{
		return isPerformingBackground;
	}
}
