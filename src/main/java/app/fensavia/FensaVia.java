/*
 * Exposes static native entry points whose bodies are C functions reached through JNI. A call
 * hands its primitives, byte arrays and object references straight to that function and returns
 * its result, with no Java logic in between. The class has no fields and no static initializer, so
 * it holds no Java-side state and loads no library. The library must be loaded before the first
 * call or the JVM throws UnsatisfiedLinkError, and any state carried from one call to the next is
 * kept outside this class. No method is synchronized, so concurrent callers enter native code at
 * the same time.
 */
package app.fensavia;

import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.FensaViaException;
import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.StringDecodingException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;

// JNI bindings; every method is implemented in the native library.
public class FensaVia {
    /**
     * JNI links a non-overloaded native method by the name Java_app_fensavia_FensaVia_aqu.
     * Renaming this method, the class or the package makes the first call fail with
     * UnsatisfiedLinkError, and the same holds for every declaration here.
     */
    protected static native byte[] aqu(long value, boolean flag, byte[] bytes, int number, int number2, byte[] bytes2, long value2, long value3, boolean flag2, byte[] bytes3);

    /**
     * JNI does not compare argument lists. Changing the order or type of these five parameters
     * without changing the native function is not caught at link time and gives undefined behavior
     * instead of an error.
     */
    protected static native long asq(boolean flag, int number, int number2, byte[] bytes, boolean flag2);

    /**
     * Returns void, so any result reaches the caller only through the contents of its three
     * arrays, state kept outside the call, or a thrown exception.
     */
    protected static native void ayi(byte[] bytes, long value, byte[] bytes2, long value2, int number, byte[] bytes3, boolean flag, boolean flag2, boolean flag3, boolean flag4);

    /**
     * A Java long crosses as a 64-bit jlong and an int as a 32-bit jint, so values arrive
     * untruncated. A boolean arrives as a jboolean of 1 or 0.
     */
    protected static native boolean bcg(long value, int number, boolean flag);

    /**
     * Like many public methods here it starts with a byte, which is signed. A value from 128 to
     * 255 must be cast: (byte) 0xC8 arrives as -56 and (byte) 0xFF as -1.
     */
    public static native long bey(byte code, long value, boolean flag, long value2);

    /**
     * The byte[] result may be null, since a native method may return NULL, and nothing here
     * checks for it. The caller must test it before reading its length.
     */
    protected static native byte[] bgj(int number, int number2, byte[] bytes, boolean flag, boolean flag2);

    /**
     * Only primitives go in, so no argument can be null and the call cannot change the caller's
     * values.
     */
    protected static native long bkf(long value, long value2, long value3, boolean flag);

    /**
     * Takes nine primitive arguments. The C function receives eleven, because JNI adds a JNIEnv
     * pointer and a jclass for this class in front of them.
     */
    protected static native boolean bni(long value, long value2, long value3, long value4, boolean flag, long value5, int number, boolean flag2, boolean flag3);

    /**
     * Arrays are passed as references, not copies, so if the native side writes into bytes, bytes2
     * or bytes3 through JNI, the caller sees the change after return. Whether the native side
     * works on a copy or on the array itself is up to the JVM.
     */
    protected static native boolean btd(byte[] bytes, byte[] bytes2, long value, long value2, byte[] bytes3);

    protected static native void bym(boolean flag, long value);

    /**
     * Declares no exception, yet native code may still raise any Throwable, checked ones included,
     * and the compiler will not make callers handle it. The signature also permits a null KeyPair.
     */
    public static native KeyPair cbj(String storePath, Date time, long doc, byte[] bytes);

    protected static native int cij(long value, long value2, int number, boolean flag, boolean flag2, long value3);

    /**
     * An empty array and null are both legal arguments here, and the Java side rejects neither.
     */
    protected static native boolean cku(byte[] bytes, byte[] bytes2, byte[] bytes3);

    protected static native long cmz(boolean flag, int number);

    protected static native int cnv(boolean flag, boolean flag2, int number, int number2);

    protected static native byte[] cqw(boolean flag, byte[] bytes, int number, byte[] bytes2);

    protected static native long cuv(int number, long value, byte[] bytes, int number2);

    protected static native int czg(long value, long value2, boolean flag, long value3, byte[] bytes, long value4);

    protected static native int dee(byte[] bytes, long value, boolean flag);

    protected static native long dki(long value, int number, byte[] bytes, boolean flag, long value2, byte[] bytes2);

    /**
     * An exception raised in native code stays pending and is thrown only once the native function
     * returns. No Java code runs between the failure and that return.
     */
    protected static native int dno(boolean flag, byte[] bytes, byte[] bytes2, byte[] bytes3, long value, byte[] bytes4, byte[] bytes5, long value2);

    protected static native byte[] doj(long value, byte[] bytes, long value2);

    protected static native void dqf(long value, boolean flag, long value2, boolean flag2, byte[] bytes, boolean flag3, boolean flag4, int number);

    protected static native boolean drt(long value, byte[] bytes, int number, long value2, long value3, byte[] bytes2, long value4, boolean flag);

    protected static native void dth(byte[] bytes, int number, byte[] bytes2, byte[] bytes3, int number2, int number3, long value, long value2, long value3);

    protected static native byte[] dxb(byte[] bytes, long value, byte[] bytes2, byte[] bytes3, long value2, byte[] bytes4);

    protected static native void edy(byte[] bytes, long value, int number, long value2, boolean flag, int number2, byte[] bytes2, boolean flag2, byte[] bytes3, byte[] bytes4);

    protected static native int egq(boolean flag, byte[] bytes, long value, byte[] bytes2, int number, long value2, long value3, byte[] bytes3, int number2, boolean flag2);

    protected static native boolean enl(boolean flag, int number, byte[] bytes, boolean flag2, long value);

    /**
     * Parameter names such as officio play no part in the JNI binding; only position and type
     * reach the native function. Renaming a parameter is harmless, but reordering is not.
     */
    protected static native void eqh(long value, byte[] bytes, boolean flag, long value2, int number, boolean officio);

    protected static native void esq(boolean flag, byte[] bytes, boolean flag2, long value, long value2, int number);

    protected static native void eul(long value, int number, int number2, long value2, boolean flag);

    protected static native int exp(int number, long value, byte[] bytes, int number2, boolean flag, boolean flag2, int number3, int number4, byte[] bytes2, byte[] bytes3);

    protected static native void feb(boolean flag, byte[] bytes, long value, byte[] bytes2, boolean flag2, long value2, boolean flag3, int number, boolean flag4);

    protected static native long fgm(long value, boolean flag, int number, byte[] bytes, int number2, byte[] bytes2, boolean flag2, long value2, long value3);

    protected static native byte[] fhr(int number, int number2, boolean flag, byte[] bytes, int number3, int number4);

    protected static native byte[] fia(boolean flag, boolean flag2, boolean flag3, boolean flag4, byte[] bytes, byte[] bytes2, byte[] bytes3, byte[] bytes4);

    protected static native boolean fpz(boolean flag, long value, byte[] bytes, boolean flag2, byte[] bytes2, long value2);

    protected static native byte[] fra(boolean flag, boolean flag2, byte[] bytes, int number, boolean flag3, byte[] bytes2, byte[] bytes3, long value, boolean flag4, boolean flag5);

    protected static native boolean fsm(int number, long value, boolean flag, int number2, boolean flag2, long value2, boolean flag3, long value3, byte[] bytes);

    protected static native byte[] fuz(byte[] bytes, boolean flag, byte[] bytes2, byte[] bytes3, boolean flag2, int number, byte[] bytes4, boolean flag3, byte[] bytes5, int number2);

    protected static native void fwv(byte[] bytes, long value, boolean flag);

    protected static native byte[] gak(boolean flag, boolean flag2, byte[] bytes, boolean flag3, long value, byte[] bytes2, long value2, boolean flag4, int number);

    /**
     * Takes only two booleans, so the returned array can depend only on those flags and on state
     * held outside the call.
     */
    protected static native byte[] ghx(boolean flag, boolean flag2);

    /**
     * Only a byte array goes in; passing null compiles and is forwarded as is.
     */
    protected static native boolean gsx(byte[] bytes);

    public static native byte[] gwp(byte code, byte[] bytes, long value, byte[] bytes2, long value2);

    protected static native void gye(byte[] bytes, int number, byte[] bytes2);

    protected static native void gyo(boolean flag, byte[] bytes, byte[] bytes2, int number, byte[] bytes3);

    protected static native byte[] had(boolean flag);

    protected static native boolean hjj(boolean flag);

    protected static native boolean hmw(byte[] bytes, boolean flag, byte[] bytes2, byte[] bytes3);

    protected static native void hpq(int number, byte[] bytes, byte[] bytes2, boolean flag, long value, byte[] bytes3, long value2, boolean flag2);

    /**
     * Takes no arguments, so the boolean it returns depends entirely on state kept outside the
     * call, and successive calls may differ.
     */
    protected static native boolean hre();

    protected static native long hrj(byte[] bytes, int number);

    protected static native long hsk(byte[] bytes);

    protected static native long hww(byte[] bytes, long value, byte[] bytes2, long value2, byte[] bytes3, long value3, long value4, byte[] bytes4, int number);

    protected static native byte[] hxn(byte[] bytes, int number, byte[] bytes2, boolean flag, int number2, long value, int number3, long value2);

    protected static native int ihm(boolean flag, int number, long value, byte[] bytes, boolean flag2, byte[] bytes2);

    protected static native boolean ihu(byte[] bytes, long value, int number, int number2);

    /**
     * Takes two separate byte parameters, code and code2, each limited to the signed range -128 to
     * 127.
     */
    public static native long iog(byte code, byte[] bytes, long value, byte code2, byte[] bytes2, boolean flag, long value2, long value3);

    /**
     * Has no arguments and no result, so its effect can be seen only through later calls or a
     * thrown exception.
     */
    protected static native void isr();

    protected static native void iuc();

    protected static native int ivw(boolean flag, byte[] bytes, long value, byte[] bytes2, byte[] bytes3, int number, int number2, long value2);

    protected static native void jdx(long value);

    protected static native long jip(byte[] bytes, long value, long value2, long value3);

    /**
     * A method named jni is legal and links as Java_app_fensavia_FensaVia_jni. The name needs no
     * JNI escaping, since it has no underscore and no non-ASCII character.
     */
    protected static native void jni(boolean flag, int number, boolean flag2, boolean flag3, boolean flag4, byte[] bytes, boolean flag5);

    protected static native byte[] jnw(int number, byte[] bytes, boolean flag, int number2);

    protected static native long jos(byte[] bytes, byte[] bytes2, int number, boolean flag, long value, long value2, long value3, long value4, long value5);

    protected static native int jsu(byte[] bytes, byte[] bytes2, byte[] bytes3, boolean flag, int number, boolean flag2);

    public static native long jth(byte code, long value, boolean flag, byte[] bytes, int number);

    protected static native byte[] jvl();

    protected static native long jwj(long value, long value2, int number);

    protected static native boolean kcf(boolean flag, long value, boolean flag2, long value2);

    protected static native byte[] kkz(boolean flag);

    protected static native byte[] kme(int number, long value, byte[] bytes);

    protected static native void kxu(int number, boolean flag, long value, byte[] bytes, byte[] bytes2, int number2);

    /**
     * Has eleven parameters, with the bytes code and code2 in the first and fourth positions.
     */
    public static native byte[] lfo(byte code, byte[] bytes, long value, byte code2, long value2, int number, int number2, long value3, long value4, int number3, long value5);

    protected static native long lhl(byte[] bytes, boolean flag, long value, int number);

    protected static native byte[] lsn(long value, byte[] bytes, byte[] bytes2, long value2, boolean flag, int number);

    public static native byte[] lxm(byte code, long value, byte[] bytes, byte[] bytes2, boolean flag, long value2, byte[] bytes3);

    public static native long lxu(byte code, int number, long value, boolean flag, byte[] bytes);

    public static native long lzu(byte code, int number, long value, boolean flag, int number2, boolean flag2, boolean flag3, int number3);

    protected static native int mah(byte[] bytes, boolean flag, int number);

    protected static native long mcd(int number, long value, int number2, int number3, long value2, boolean flag, boolean flag2, byte[] bytes, boolean flag3);

    /**
     * Has seventeen parameters, tied with yjs for the longest list. With JNIEnv and jclass added,
     * the C function takes nineteen, and every position must match.
     */
    public static native long mfy(byte code, long value, byte code2, int number, boolean flag, long value2, byte[] bytes, long value3, long value4, byte[] bytes2, int number2, int number3, boolean flag2, int number4, byte[] bytes3, long value5, int number5);

    protected static native boolean mhh(long value, int number, int number2, int number3);

    protected static native long mja(byte[] bytes, byte[] bytes2, long value, int number);

    protected static native long mla(long value, boolean flag);

    protected static native byte[] mls(long value, byte[] bytes, int number, long value2, long value3, int number2);

    protected static native byte[] mna(long value, long value2, boolean flag, byte[] bytes, int number);

    protected static native void mok(long value, byte[] bytes, boolean flag, int number, byte[] bytes2, long value2, int number2);

    protected static native long mwc(long value, int number, byte[] bytes, long value2, byte[] bytes2);

    protected static native boolean mza(int number, long value, int number2, boolean flag, int number3, long value2, boolean flag2, long value3, long value4, byte[] bytes);

    protected static native int nbf(int number, byte[] bytes, int number2, boolean flag, byte[] bytes2, long value, long value2, long value3, byte[] bytes3, int number3);

    protected static native void ncp(int number, int number2, boolean flag, int number3, int number4);

    protected static native byte[] ndy(int number, long value, long value2, byte[] bytes, int number2, int number3);

    protected static native boolean njp(int number, long value, byte[] bytes, boolean flag, long value2, byte[] bytes2, int number2, int number3);

    protected static native boolean nkr(byte[] bytes, boolean flag, byte[] bytes2, byte[] bytes3, long value);

    /**
     * Returns an int with no arguments. JNI passes it only the JNIEnv and jclass, so the value
     * cannot depend on caller input.
     */
    protected static native int nsg();

    protected static native int nzg(boolean flag, boolean flag2, boolean flag3, int number, long value);

    /**
     * Unlike vey and xjh, declares no checked exception. Names such as keyLen, keyID and pad are
     * labels only, and nothing on the Java side checks the values against them.
     */
    public static native KeyPair ody(String storePath, long keyLen, long keyID, int pad, long value);

    protected static native byte[] oee(boolean flag, byte[] bytes, boolean flag2, long value, byte[] bytes2, boolean flag3, byte[] bytes3, byte[] bytes4, long value2, int number);

    protected static native void ofz(boolean flag, long value);

    protected static native void ojv(boolean flag, boolean flag2, int number, boolean flag3, byte[] bytes, int number2, byte[] bytes2, long value, byte[] bytes3);

    protected static native boolean olj(int number, long value, long value2, long value3);

    protected static native long onc(boolean flag, byte[] bytes, long value, long value2);

    protected static native long ope(byte[] bytes, boolean flag, long value, byte[] bytes2, long value2, long value3, boolean flag2);

    protected static native int ord(boolean flag, long value, byte[] bytes, long value2, long value3, byte[] bytes2, long value4);

    protected static native long osd(boolean flag, byte[] bytes, boolean flag2, byte[] bytes2, long value, boolean flag3, byte[] bytes3, byte[] bytes4, long value2);

    protected static native long our(byte[] bytes, int number, int number2, byte[] bytes2, int number3, boolean flag);

    protected static native void oze(byte[] bytes, int number, byte[] bytes2);

    public static native long pds(byte code, long value, byte code2, boolean flag, long value2, byte[] bytes, int number, long value3, byte[] bytes2);

    protected static native byte[] pee(byte[] bytes, long value, byte[] bytes2, int number, boolean flag);

    public static native void pex(byte[] bytes, long value, long value2);

    protected static native long pfn(long value, boolean flag, boolean flag2, boolean algoValues, byte[] bytes, boolean flag3, boolean flag4, long value2, long value3, int number);

    protected static native boolean phm(byte[] bytes, int number, long value, long value2, byte[] bytes2, boolean flag, int number2, byte[] bytes3, boolean flag2);

    protected static native long poi(long value);

    protected static native void pom(boolean flag, long value, boolean flag2, long value2, long value3, byte[] bytes, long value4, boolean flag3, long value5, long value6);

    protected static native int ptv();

    protected static native void pvp(int number, boolean flag, long value);

    protected static native int pxt(byte[] bytes);

    protected static native boolean pya(boolean flag, byte[] bytes, boolean flag2, int number);

    protected static native void pyw(int number, long value, long value2, long value3, long value4, boolean flag, int number2, int number3, boolean flag2);

    protected static native boolean qag(int number, byte[] bytes, boolean flag, int number2);

    protected static native byte[] qph(byte[] bytes, boolean flag, boolean flag2, byte[] bytes2, boolean flag3, byte[] bytes3);

    protected static native boolean qqy(int number, long value, int number2, byte[] bytes, boolean flag, boolean flag2, int number3, int number4);

    protected static native byte[] qtz(long value, boolean flag, long value2, byte[] bytes, long value3, boolean flag2);

    public static native byte[] rak(byte code, long value, int number, long value2, boolean flag);

    /**
     * Returns a String, which a native method may return as null, and nothing here checks for it.
     */
    public static native String rhn(byte code, byte[] bytes, int number, long value, byte[] bytes2, long value2, long value3, int number2, int number3, boolean flag, int number4);

    public static native long rlq(byte code, long value, byte code2, boolean flag, long value2, byte[] bytes, byte[] bytes2, long value3, int number);

    protected static native int roa(long value, int number);

    protected static native void rqb(byte[] bytes, int number, boolean flag, int number2, int number3, long value);

    protected static native boolean rtj(long value, byte[] bytes, byte[] bytes2, int number, int number2);

    protected static native byte[] rvn(long value, boolean flag);

    protected static native void rwr(boolean flag, boolean flag2, byte[] bytes, boolean flag3);

    public static native boolean rwx(byte code, long value, byte[] bytes, byte[] bytes2, boolean flag);

    /**
     * Despite the names algorithm and strMsg, both are byte arrays, so any text must be encoded to
     * bytes by the caller before the call.
     */
    protected static native byte[] san(boolean flag, boolean flag2, int number, byte[] algorithm, boolean flag3, byte[] strMsg, boolean flag4, byte[] bytes, long value);

    protected static native void sbe(byte[] bytes, boolean flag, boolean flag2, int number, boolean flag3, byte[] bytes2, long value, long value2, long value3);

    protected static native boolean sjn(byte[] bytes, long value, long value2, byte[] bytes2, boolean flag, int number, long value3);

    public static native long slg(byte code, long value, byte code2, int number, boolean flag, long value2, byte[] bytes, int number2, long value3, byte[] bytes2, long value4, boolean flag2, byte[] bytes3);

    protected static native int smt(boolean flag, byte[] bytes, long value, byte[] bytes2, long value2);

    protected static native int snj(byte[] bytes, byte[] bytes2, long value, boolean flag, long value2, byte[] bytes3);

    protected static native long sre(byte[] bytes, byte[] bytes2, boolean flag, int number, boolean flag2, byte[] bytes3, byte[] bytes4);

    protected static native long swb(byte[] bytes, int number, int number2, byte[] bytes2);

    protected static native long sxh(int number, byte[] bytes);

    protected static native int tdb(int number, int number2, long value, boolean flag);

    protected static native long tfl(int number, int number2, long value, boolean flag, int number3, long value2, byte[] bytes, int number4);

    protected static native boolean tfo(boolean flag, int number, int number2, boolean flag2, boolean flag3);

    protected static native void tjt(int number, boolean flag, long value);

    protected static native int tlk(int number, byte[] bytes, byte[] bytes2, byte[] bytes3, boolean flag);

    protected static native long tpv();

    public static native byte[] twb(byte code, byte[] bytes, long value, int number, int number2, int number3);

    protected static native long twy(long value);

    /**
     * The only protected method that takes a leading byte code. As with the public ones, values
     * above 127 must be cast.
     */
    protected static native long tzh(byte code, byte[] bytes, long value, long value2, byte[] bytes2, byte[] bytes3, boolean flag, int number, boolean flag2, long value3, int number2);

    protected static native int tzs(long value);

    protected static native int ucj(byte[] bytes, boolean flag, byte[] bytes2, byte[] bytes3, boolean flag2, int number, int number2);

    protected static native boolean uhq(boolean flag, boolean flag2, byte[] bytes);

    protected static native byte[] uja(byte[] bytes, boolean flag, int number);

    protected static native long ujf(byte[] bytes, boolean flag, boolean flag2, boolean flag3);

    /**
     * Public but void, so callers outside the package get no value back, only side effects or an
     * exception.
     */
    public static native void uku(long value, boolean flag, boolean flag2, boolean flag3, int number, boolean flag4, int number2, boolean flag5, byte[] bytes, long value2);

    protected static native byte[] uuz(int number, int number2);

    protected static native byte[] uwq(long value, boolean flag, boolean flag2);

    /**
     * A negative or zero capacity is not rejected in Java; what such a value yields is decided by
     * the native function alone.
     */
    public static native byte[] uxp(int capacity);

    protected static native boolean uyx(long value, boolean flag, boolean flag2, byte[] bytes, byte[] bytes2, byte[] bytes3, long value2, boolean flag3);

    protected static native byte[] vcz(byte[] bytes, long value, long value2);

    protected static native int vex(int number, byte[] bytes, boolean flag, byte[] bytes2, byte[] bytes3, long value, boolean flag2);

    /**
     * IllegalStateException is unchecked, so listing it only documents it.
     * NoSuchProviderException, NoSuchAlgorithmException and InvalidAlgorithmParameterException are
     * checked and must be caught or declared by every caller.
     */
    public static native KeyPair vey(String locator, byte[] bytes, byte code, Date round, long value, int number) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, IllegalStateException, FensaViaException, StringDecodingException;

    protected static native long vlr(long value, int number, long value2, long value3, int number2, byte[] bytes, boolean flag, boolean flag2, boolean flag3, byte[] bytes2);

    protected static native boolean vpg(boolean flag, long value, boolean flag2, int number, byte[] bytes);

    protected static native void vsj(int number, byte[] bytes, long value, int number2, int number3, boolean flag, long value2, int number4, byte[] bytes2);

    protected static native byte[] vso(int number, byte[] bytes, int number2, byte[] bytes2, int number3, boolean flag, byte[] bytes3);

    public static native String vuh(int number, byte[] bytes, boolean flag, byte[] bytes2, long value, int number2, byte[] bytes3, int number3);

    protected static native void vul(int number);

    protected static native void vve(byte[] bytes, boolean flag, long value, long value2, int number, byte[] bytes2, long value3, int number2, long value4, long value5);

    protected static native byte[] vxn();

    protected static native long wfx(long value, boolean flag, boolean flag2, long value2, boolean flag3, byte[] bytes, int number);

    protected static native int wok(byte[] bytes, byte[] bytes2, byte[] bytes3, byte[] bytes4, long value, byte[] bytes5);

    public static native byte[] wvx(byte code, byte[] bytes, byte[] bytes2, int number, byte[] bytes3);

    protected static native byte[] wze(long value, byte[] bytes, long value2);

    protected static native long wzs(int number, int number2, int number3, long value, boolean flag, int number4, int number5, byte[] bytes, boolean flag2);

    protected static native boolean xbm();

    public static native byte[] xgr(byte code, byte[] bytes, long value, byte[] bytes2, long value2, boolean flag, boolean flag2, long value3, byte[] bytes3, boolean flag3, long value4, boolean flag4, byte[] bytes4, int number);

    protected static native byte[] xhw(byte[] bytes, boolean flag, int number);

    /**
     * IllegalArgumentException is unchecked and listed only as documentation, while
     * KeyStoreException, IOException, NoSuchAlgorithmException and CertificateException must be
     * handled. The returned array may be null or hold null entries, and nothing here checks for
     * either.
     */
    public static native Certificate[] xjh(String name, byte[] bytes, boolean flag, int number, long value) throws KeyStoreException, IllegalArgumentException, IOException, NoSuchAlgorithmException, CertificateException, FensaViaException;

    protected static native long yda(int number, long value, boolean flag, int number2, long value2, int number3, long value3, byte[] bytes, byte[] bytes2, byte[] bytes3);

    /**
     * The ten Class arguments arrive as jclass references. The signature allows primitive literals
     * such as int.class, and none is checked for null.
     */
    public static native void yjs(Class type, Class type2, Class type3, Class type4, Class type5, Class type6, Class type7, Class type8, Class type9, Class type10, long value, byte[] bytes, int number, int number2, int number3, byte[] bytes2, boolean flag);

    protected static native boolean ynz(boolean flag, byte[] bytes, boolean flag2, byte[] bytes2, int number, int number2, int number3, byte[] bytes3, int number4);

    protected static native int zmc(long value, byte[] bytes);

    /**
     * channelSpec is a byte like the code parameters of other methods and is signed the same way.
     * Its name has no effect on the binding.
     */
    public static native long znk(byte channelSpec, long value, boolean flag, byte code, byte[] bytes, int number, long value2, int number2, boolean flag2, byte[] bytes2, boolean flag3);
}
