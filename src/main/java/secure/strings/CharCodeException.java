package secure.strings;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.talnora.fpl.ita.secu.bw.client.internal.CounterHolder;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Builds an exception message by decoding a run of characters from the static table k_s and
 * appending the caller's text. The constructor calls extractMessage, which derives three decode
 * arguments from platform calls and reads the decoded text back from parts[0]. decode makes two
 * passes that share one CounterHolder. The first pass sends each table character through two
 * reflectively resolved methods, together with the counter, keySeed and level, and stores the
 * results in messageLong. The second pass narrows each long to a char. Each resolved Method is
 * stored in MethodCache.methods under an Integer key and is reused whenever that key is already
 * present.
 */
public class CharCodeException extends DecodeException{
	
	/**
	 * Together with reflectX, stays in 0..127 because every update in decode is taken % 128.
	 */
	private static int state;
	private static int reflectX = 1;
	/**
	 * decode reads k_s[offset + current] for current from 0 to length - 1, so offset + length must
	 * not exceed the table size.
	 */
	private static char k_s[] = {};
	/**
	 * Passed unchanged to the per-character transform as its third argument.
	 */
	private static long keySeed = -2296480068666147997L;
	
	/**
	 * extractMessage is static, so the whole message is built before the superclass constructor
	 * runs.
	 */
	public CharCodeException(String subexpression) {		
		super(extractMessage(subexpression));
	}
	
	// Decodes the message prefix and appends the given text.
	private static String extractMessage(String subexpression) {
		StringBuilder sb = new StringBuilder();				
		// id_char, id_fl and id_chc become decode's level, offset and length.
		char id_char = (char) (MotionEvent.axisFromString("") + 31472);
		int id_fl = ViewConfiguration.getScrollDefaultDelay()>>16;
		int id_chc = 14 - TextUtils.lastIndexOf("", (char)48, 0, 0);
		Object[] parts = new Object[1];		
		// decode returns nothing and writes its result into parts[0].
		decode(id_char, id_fl, id_chc, parts);		
		sb.append(((String)parts[0]).intern()).append(subexpression);
		return sb.toString();
	}
		
	/**
	 * Computes every character first and only then builds the string, so a failure part-way
	 * through leaves parts[0] unset and rethrows.
	 */
	private static void decode
	(char level, int offset, int length, Object[] parts){			
		try{						
			// Keys that identify each resolved method in the shared MethodCache.methods map.
			Integer dd_x_01 = -774893025;
			Integer dd_x_02 = -1780946488;
			Integer dd_x_03 = 904638294;			
			// Nothing in this method increments i.value directly, so both loops depend on the
			// reflective call that receives i to move the counter forward.
			CounterHolder i = new CounterHolder();
			long[] messageLong = new long[length];
			i.value = 0;
			// Holds whatever any reflective step threw; each break leads to the rethrow after the
			// loop.
			Throwable failure;
			while(true){
				int current = i.value;
				// Once every position is filled, the counter is reset and the narrowing pass
				// begins.
				if (current >= length) {
					char[] m = new char[length];
					i.value = 0;
					state = (reflectX + 37) % 128;
					while (true) {
						int position = i.value;
						if (position >= length) {
							parts[0] = new String(m);
							return;
						}
						// Keeps only the low 16 bits of each computed long.
						m[position] = (char) (int) messageLong[position];
						try {
							Object[] args = new Object[2];
							args[1] = i;
							args[0] = i;
							Map cache = MethodCache.methods;
							Object dd_x_3 = cache.get(dd_x_03);
							if (dd_x_3 == null) {
								// The method is resolved only on a cache miss and then cached, so
								// later characters and later calls skip the lookup.
								dd_x_3 = ((Class) MethodCache.resolveClass((char) (ViewConfiguration.getFadingEdgeLength()
										>> 16), Color.blue(0) + 70, TextUtils.getOffsetBefore("", 0)))
										.getMethod("", Object.class, Object.class);
								cache.put(dd_x_03, dd_x_3);
							}
							((Method) dd_x_3).invoke(null, args);
						} catch (Throwable t_) {
							failure = t_;
							break;
						}
						reflectX = (state + 95) % 128;
					}
					break;
				}
				char k_next = k_s[offset + current];
				Object[] args;
				Map cache;
				Object dd_x_2;
				try {
					args = new Object[]{(int) k_next};
					cache = MethodCache.methods;
					dd_x_2 = cache.get(dd_x_02);
				} catch (Throwable t_) {
					failure = t_;
					break;
				}
				Class<Integer> intType = int.class;
				Long k_1;
				try {
					if (dd_x_2 == null) {
						Method method = ((Class) MethodCache.resolveClass((char) (-1
								- TextUtils.lastIndexOf("", '0')),
								70 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
								-1 - TextUtils.indexOf("", '0'))).getMethod("", intType);
						cache.put(dd_x_02, method);
						dd_x_2 = method;
					}
					// The first transform turns the table character into a Long that feeds the
					// second transform.
					k_1 = (Long) ((Method) dd_x_2).invoke(null, args);
					k_1.longValue();
				} catch (Throwable t_) {
					failure = t_;
					break;
				}
				// Passing the position lets the same table character decode differently at
				// different positions.
				long counter = i.value;
				long seed = keySeed;
				long e_temp;
				try {
					Object[] args_1 = new Object[4];
					args_1[3] = (int) level;
					args_1[2] = seed;
					args_1[1] = counter;
					args_1[0] = k_1;
					Object dd_x_1 = cache.get(dd_x_01);
					if (dd_x_1 == null) {
						Class owner = (Class) MethodCache.resolveClass((char) Color.alpha(0),
								118 - AndroidCharacter.getMirror('0'), TextUtils.lastIndexOf("", '0', 0) + 1);
						Class[] types = new Class[4];
						Class<Long> longType = long.class;
						types[0] = longType;
						types[1] = longType;
						types[2] = longType;
						types[3] = intType;
						dd_x_1 = owner.getMethod("", types);
						cache.put(dd_x_01, dd_x_1);
					}
					// The second transform combines k_1, the position, keySeed and level into the
					// final value for this slot.
					e_temp = (Long) ((Method) dd_x_1).invoke(null, args_1);
				} catch (Throwable t_) {
					failure = t_;
					break;
				}
				messageLong[current] = e_temp;
				try {
					Object[] args_1 = new Object[2];
					args_1[1] = i;
					args_1[0] = i;
					Object dd_x_3 = cache.get(dd_x_03);
					if (dd_x_3 == null) {
						// This lookup uses the same key, dd_x_03, as the second pass, so whichever
						// pass runs first fills the cache entry for the other.
						char charLevel = (char) (-16777216 - Color.rgb(0, 0, 0));
						float scrollFriction = ViewConfiguration.getScrollFriction();
						dd_x_3 = ((Class) MethodCache.resolveClass(charLevel,
								71 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
								ViewConfiguration.getMaximumFlingVelocity() >> 16))
								.getMethod("", Object.class, Object.class);
						cache.put(dd_x_03, dd_x_3);
					}
					((Method) dd_x_3).invoke(null, args_1);
					// The loop continues only after the counter call succeeds.
					continue;
				} catch (Throwable t_) {
					failure = t_;
				}
				break;
			}
			// Method.invoke wraps a target's exception in InvocationTargetException, so the cause
			// is rethrown when there is one.
			Throwable cause = failure.getCause();
			if (cause != null)
				throw cause;
			throw failure;
		}
		catch(Throwable thrown)
		{
			// Lets any throwable, checked ones included, leave this method even though it declares
			// none.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked after erasure, so the original throwable is thrown without
		// wrapping; the RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
