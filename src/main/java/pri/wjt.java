/*
 * Declares only static native methods and no fields, so all behaviour lives in a native library
 * that must be loaded into the process before any of them is called; otherwise a call throws
 * UnsatisfiedLinkError. The Java side checks nothing: arguments pass through JNI as given, with
 * boolean as jboolean, int as jint, long as jlong, and arrays and the Map as object references.
 * Most methods are protected, which limits calls to package pri and its subclasses, while a
 * smaller set is public. Each name is declared once, so JNI can resolve every method by its short
 * symbol name without a signature suffix.
 */
package pri;

import java.util.Map;

/**
 * Entry points implemented in native code.
 */
public class wjt {
   /**
    * The default JNI symbol is built from the package, class and method names (here
    * Java_pri_wjt_ael), so renaming or moving any of them breaks linking unless the native side
    * registers its methods itself.
    */
   protected static native boolean ael(long p0, long p1, byte[] p2, long p3);

   protected static native boolean afo(long p0, int p1, long p2, int p3, byte[] p4, long p5, byte[] p6, long p7,
         byte[] p8);

   protected static native boolean ajx(byte[] p0, long p1, byte[] p2, boolean p3, long p4);

   /**
    * The twelve Class parameters reach native code as jclass references; with a void return, any
    * effect shows only through native side effects or a thrown exception.
    */
   public static native void bsy(Class p0, Class p1, Class p2, Class p3, Class p4, Class p5, Class p6, Class p7,
         Class p8, Class p9, Class p10, Class p11, boolean p12, byte[] p13);

   protected static native void cgz(long p0, byte[] p1, byte[] p2, byte[] p3);

   /**
    * Generics are erased, so native code sees a plain java.util.Map whose keys are boxed Integer
    * objects; the JNI descriptor is (Ljava/util/Map;[BJZ)V.
    */
   public static native void clo(Map<Integer, byte[]> p0, byte[] p1, long p2, boolean p3);

   protected static native int ebu(boolean p0);

   /**
    * With no parameters and no return value, this call can act only on state outside its
    * arguments.
    */
   protected static native void eej();

   protected static native byte[] evu(byte[] p0, long p1, byte[] p2, byte[] p3, long p4, boolean p5, boolean p6,
         byte[] p7);

   protected static native int exr(boolean p0, byte[] p1);

   /**
    * Public, so callable from any package; its eleven parameters and its long result pass through
    * JNI unchanged.
    */
   public static native long eye(long p0, byte[] p1, int p2, boolean p3, boolean p4, byte[] p5, int p6, byte[] p7,
         long p8, boolean p9, byte[] p10);

   public static native boolean fqf(long p0, long p1, long p2, boolean p3, long p4, int p5);

   protected static native int gay(long p0, boolean p1, long p2, boolean p3, int p4, boolean p5, long p6, int p7);

   protected static native boolean gfm(int p0, byte[] p1, long p2, byte[] p3, boolean p4);

   protected static native void gfn(boolean p0, int p1);

   protected static native boolean ghc(int p0, boolean p1, byte[] p2, boolean p3);

   protected static native byte[] gjv(long p0, int p1, int p2, byte[] p3, boolean p4, boolean p5);

   protected static native boolean gpf(int p0, int p1, byte[] p2);

   protected static native int gpu(int p0, byte[] p1, byte[] p2);

   protected static native int gse(byte[] p0, boolean p1, long p2, int p3, long p4, boolean p5, byte[] p6, boolean p7,
         long p8, int p9);

   protected static native int gwk(long p0, byte[] p1, boolean p2, int p3, byte[] p4, byte[] p5, boolean p6);

   public static native long gzx(long p0, byte[] p1, int p2, int p3, int p4, long p5, boolean p6, boolean p7, int p8,
         long p9, long p10, long p11);

   public static native boolean heu(long p0, byte[] p1, byte[] p2, long p3, int p4, boolean p5, boolean p6);

   protected static native void hex(int p0, byte[] p1, long p2);

   protected static native long hjo(int p0, boolean p1, byte[] p2, long p3, byte[] p4, byte[] p5, long p6, boolean p7);

   protected static native long hle(long p0, int p1, byte[] p2);

   protected static native long hyh(byte[] p0, long p1, long p2, byte[] p3, boolean p4, boolean p5, long p6, long p7);

   protected static native long iaz(byte[] p0, boolean p1, long p2, long p3, int p4, boolean p5, int p6, int p7,
         byte[] p8);

   protected static native byte[] ikm(byte[] p0, byte[] p1, int p2);

   protected static native void ikt(int p0, boolean p1, boolean p2, boolean p3, boolean p4);

   /**
    * Takes no arguments, so the int result can depend only on constants or on state outside the
    * call.
    */
   protected static native int inn();

   protected static native boolean ipt();

   protected static native int ixk(int p0, long p1, byte[] p2, long p3, boolean p4);

   public static native byte[] jch(long p0, boolean p1, int p2, boolean p3, boolean p4, byte[] p5);

   protected static native boolean jgp(boolean p0, byte[] p1, boolean p2, long p3, byte[] p4, int p5);

   protected static native boolean jom(int p0, int p1, int p2, int p3, long p4, long p5);

   protected static native boolean jpx(long p0, byte[] p1, boolean p2, long p3, int p4, boolean p5, int p6, int p7);

   protected static native byte[] jvt(byte[] p0, int p1, long p2, long p3);

   protected static native boolean jvu(int p0, boolean p1, int p2, boolean p3, byte[] p4, int p5, byte[] p6);

   protected static native int jyh(int p0, boolean p1, int p2, boolean p3);

   protected static native byte[] khr(int p0, long p1, byte[] p2, boolean p3, boolean p4, boolean p5);

   public static native void kki(long p0, byte[] p1, byte[] p2);

   /**
    * Nothing on the Java side guarantees the returned array is non-null, so callers must not
    * assume it.
    */
   public static native byte[] knj(long p0, long p1);

   protected static native int lae(int p0, int p1);

   protected static native int lct(byte[] p0, int p1, byte[] p2, byte[] p3, byte[] p4, boolean p5);

   protected static native int lhj(byte[] p0, long p1, boolean p2, int p3, long p4);

   protected static native byte[] lnp(long p0);

   protected static native void lot(boolean p0, byte[] p1, int p2);

   protected static native long mas(byte[] p0, int p1, int p2, long p3, byte[] p4, long p5);

   protected static native boolean mgb(long p0);

   protected static native int mmy(boolean p0, boolean p1, int p2, long p3, byte[] p4, int p5);

   protected static native void mnd(long p0, long p1, int p2, byte[] p3);

   protected static native int mxj(int p0, int p1, byte[] p2, long p3);

   protected static native int nbo(byte[] p0, byte[] p1, int p2, boolean p3);

   protected static native boolean nfs(int p0, long p1, byte[] p2, long p3, long p4, boolean p5, byte[] p6, int p7,
         boolean p8, int p9);

   protected static native boolean nmz(byte[] p0, byte[] p1, long p2, int p3, boolean p4, boolean p5, byte[] p6);

   protected static native byte[] nuy(boolean p0, long p1, int p2, int p3, long p4);

   protected static native boolean nzd(boolean p0, long p1, boolean p2, byte[] p3, int p4, long p5, byte[] p6, int p7,
         int p8, boolean p9);

   protected static native byte[] obx(byte[] p0, boolean p1, long p2, long p3, int p4);

   public static native void ojj(long p0, byte[] p1);

   protected static native int ozk(int p0, int p1, byte[] p2, long p3);

   protected static native boolean pii(byte[] p0, long p1);

   protected static native long plx(boolean p0, int p1, boolean p2, int p3, long p4, int p5, int p6, int p7);

   public static native byte[] ply(long p0, byte[] p1, byte[] p2, byte[] p3, byte[] p4, int p5, byte[] p6, byte[] p7,
         boolean p8, int p9, int p10);

   protected static native int psp(boolean p0, byte[] p1, byte[] p2, boolean p3, byte[] p4, int p5);

   protected static native long ptu(boolean p0, long p1, byte[] p2, int p3);

   public static native byte[] pxd(long p0, byte[] p1, long p2, int p3, boolean p4, long p5, int p6, long p7,
         boolean p8);

   protected static native void qcz(int p0, int p1, int p2, int p3, long p4, byte[] p5, byte[] p6, boolean p7);

   protected static native byte[] qjx(int p0, long p1, long p2, long p3, int p4, byte[] p5, byte[] p6, int p7, long p8);

   /**
    * Descriptor (Ljava/util/Map;[BIJJZJ[B)J; changing any parameter type or their order changes
    * it, and the native definition must match.
    */
   public static native long rcw(Map<Integer, byte[]> p0, byte[] p1, int p2, long p3, long p4, boolean p5, long p6,
         byte[] p7);

   protected static native boolean scp(boolean p0, long p1, int p2, int p3, byte[] p4, byte[] p5, long p6);

   protected static native int seo(long p0, long p1, byte[] p2, boolean p3, byte[] p4, long p5, byte[] p6);

   /**
    * Like inn and vto, this takes no arguments, so its result reflects only constants or state
    * held outside the call.
    */
   protected static native int sjf();

   protected static native boolean the(long p0);

   public static native boolean thx(long p0, byte[] p1, boolean p2, int p3);

   protected static native long tma(int p0, byte[] p1, byte[] p2, byte[] p3, byte[] p4, long p5, long p6, byte[] p7,
         byte[] p8);

   protected static native byte[] tub(byte[] p0);

   protected static native boolean tue(long p0, boolean p1, long p2, int p3, boolean p4, boolean p5, int p6, byte[] p7,
         boolean p8);

   protected static native void tun(boolean p0, int p1, boolean p2, boolean p3, long p4);

   protected static native int uek(boolean p0, int p1);

   protected static native int uvp(boolean p0, byte[] p1, boolean p2, long p3, byte[] p4, boolean p5);

   protected static native int vdv(byte[] p0, byte[] p1, int p2);

   protected static native long via(long p0, boolean p1, long p2, byte[] p3, byte[] p4, long p5, int p6, boolean p7);

   protected static native long vow(long p0);

   protected static native long vps(long p0, byte[] p1, long p2);

   protected static native boolean vto();

   public static native byte[] wyb(long p0, long p1);

   protected static native long xav(boolean p0, boolean p1, boolean p2, int p3, boolean p4, byte[] p5, byte[] p6,
         boolean p7, int p8, int p9);

   protected static native boolean xrq(int p0, boolean p1, boolean p2, int p3);

   protected static native int ycq(boolean p0, byte[] p1, byte[] p2, byte[] p3, byte[] p4, long p5, long p6,
         boolean p7, int p8);

   /**
    * A null byte array reaches native code as a null jbyteArray, since nothing on the Java side
    * checks its arguments.
    */
   protected static native void ylf(boolean p0, int p1, long p2, int p3, long p4, byte[] p5, boolean p6, int p7,
         int p8);
}
