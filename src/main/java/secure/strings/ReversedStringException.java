package secure.strings;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.bw.client.internal.CipherState;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Builds an exception message by decoding the characters of a string through a reflectively
 * resolved per-character transform, then appending the caller's text. extractMessage supplies the
 * seed l, and decode stores it in a shared CipherState. The first loop turns each char into a long
 * and XORs it with a fixed mask, and the second loop narrows each long to a char in parts[0]. In
 * both loops, index advances only through a cached reflective call that receives the CipherState.
 */
public class ReversedStringException extends DecodeException{
	
	private static int state;
	private static int reflectX = 1;
	/**
	 * Combined with a constant at the XOR step to give one fixed mask for every character.
	 */
	private static long xorKey = -3429357766338107403L;
	
	public ReversedStringException(String subexpression) {		
		super(extractMessage(subexpression));
	}
	
	// Decodes the message prefix and appends the given text.
	private static String extractMessage(String subexpression) {
		StringBuilder sb = new StringBuilder();		
		// l becomes the seed stored in CipherState.
		int l = 61651 - (ViewConfiguration.getTouchSlop() >> 8);
		Object[] parts = new Object[1];		
		// The result comes back through parts[0], not a return value.
		decode("", l, parts);		
		sb.append(((String)parts[0]).intern()).append(subexpression);
		return sb.toString();
	}
		
	private static void decode
	(String message, int pattern, Object[] parts){			
		try{						
			Integer dd_x_01 = 704299450;
			Integer dd_x_02 = 1145711693;
			Object chars;
			if (message != null) {
				state = (reflectX + 115) % 128;
				chars = message.toCharArray();
			} else {
				chars = message;
			}
			char[] m = (char[]) chars;
			// The transform receives this state object twice, so its seed and index can influence
			// each character and be updated between calls.
			CipherState i = new CipherState();
			i.seed = pattern;
			int length = m.length;
			long[] messageLong = new long[length];
			i.index = 0;
			state = (reflectX + 41) % 128;
			Throwable failure;
			while(true){
				int current = i.index;
				// After all characters are transformed, index is reset and the narrowing pass
				// starts.
				if (current >= m.length) {
					char[] output = new char[length];
					i.index = 0;
					while (true) {
						int position = i.index;
						if (position >= m.length) {
							parts[0] = new String(output);
							return;
						}
						// Keeps the low 16 bits of each masked long.
						output[position] = (char) (int) messageLong[position];
						try {
							Object[] args_1 = new Object[2];
							args_1[1] = i;
							args_1[0] = i;
							Map cache = MethodCache.methods;
							Object dd_x_2 = cache.get(dd_x_02);
							if (dd_x_2 == null) {
								char level = (char) TextUtils.getCapsMode("", 0, 0);
								long nanos = SystemClock.elapsedRealtimeNanos();
								// The method is resolved once per cache key and reused on later
								// calls.
								dd_x_2 = ((Class) MethodCache.resolveClass(level,
										(nanos < 0L ? -1 : nanos == 0L ? 0 : 1) + 69,
										Color.alpha(0))).getMethod("", Object.class, Object.class);
								cache.put(dd_x_02, dd_x_2);
							}
							((Method) dd_x_2).invoke(null, args_1);
						} catch (Throwable t_) {
							failure = t_;
							break;
						}
					}
					break;
				}
				char m_next = m[current];
				Map cache;
				long e_temp;
				try {
					Object[] args = new Object[3];
					args[2] = i;
					args[1] = i;
					args[0] = (int) m_next;
					cache = MethodCache.methods;
					Object dd_x_1 = cache.get(dd_x_01);
					if (dd_x_1 == null) {
						double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
						dd_x_1 = ((Class) MethodCache.resolveClass((char) (degrees
								> 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
								70 - (ViewConfiguration.getPressedStateDuration() >> 16),
								-1 - ExpandableListView.getPackedPositionChild(0L)))
								.getMethod("", int.class, Object.class, Object.class);
						cache.put(dd_x_01, dd_x_1);
					}
					// Transforms the char value using the shared state; the result is unboxed from
					// Long.
					e_temp = (Long) ((Method) dd_x_1).invoke(null, args);
				} catch (Throwable t_) {
					failure = t_;
					break;
				}
				// Every slot gets the same mask, so applying the XOR a second time would restore
				// the raw transform output.
				messageLong[current] = e_temp ^ (xorKey ^ 0x1b76284983ad6fa6L);
				try {
					Object[] args_1 = new Object[2];
					args_1[1] = i;
					args_1[0] = i;
					Object dd_x_2 = cache.get(dd_x_02);
					if (dd_x_2 == null) {
						char level = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
						float complexToFloat = TypedValue.complexToFloat(0);
						float scrollFriction = ViewConfiguration.getScrollFriction();
						dd_x_2 = ((Class) MethodCache.resolveClass(level,
								70 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
								1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)))
								.getMethod("", Object.class, Object.class);
						cache.put(dd_x_02, dd_x_2);
					}
					((Method) dd_x_2).invoke(null, args_1);
					// The loop continues only after the index call succeeds.
					continue;
				} catch (Throwable t_) {
					failure = t_;
				}
				break;
			}
			// Method.invoke wraps a target's exception, so the cause is rethrown when there is
			// one.
			Throwable cause = failure.getCause();
			if (cause != null)
				throw cause;
			throw failure;
		}
		catch(Throwable thrown)
		{
			// Lets any throwable leave this method without being declared.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast rethrows the original throwable without wrapping.
		throw (T) thrown;
	}
}
