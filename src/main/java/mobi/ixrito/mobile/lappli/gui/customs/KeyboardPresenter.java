package mobi.ixrito.mobile.lappli.gui.customs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.http.entity.ByteArrayEntity;

import java.util.ArrayList;
import java.util.List;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.genui.GenUIService;

/**
 * Drives a {@link VirtualKeyboardLayout}: draws a keyboard from the server (crypto and grid, then
 * its image), records the keys typed for the secret code and hands the code on in the form the
 * server reads it: for each position typed, the grid value of the key at that position.
 */
public class KeyboardPresenter implements ServiceListener {

    /** What the screen holding the keyboard shows of the code being typed. */
    public interface KeyboardCallbacks {

        /** The keyboard could not be drawn. */
        void onError();

        /** The number of digits typed has changed. */
        void updatePasswordMask(int passwordPosition);

        /** The code is complete: every position is typed. */
        void clearPassword();
    }

    public static final int PIN_LENGTH = 6;

    private final VirtualKeyboardLayout mView;

    private final GenUIService.MODE_CLAVIER mMode;

    private KeyboardCallbacks mCallbacks;

    private GenCryptoDonneesEntity mKeyboard;

    private final List<Integer> mKeys = new ArrayList<>();

    public KeyboardPresenter(VirtualKeyboardLayout view, GenUIService.MODE_CLAVIER mode) {
        mView = view;
        mMode = mode;
    }

    /** Sets the screen to notify and draws a new keyboard for it. */
    public void setCallbacks(KeyboardCallbacks callbacks) {
        mCallbacks = callbacks;
        loadKeyboard();
    }

    /** Asks the server for a new keyboard; the code typed so far is forgotten. */
    public void loadKeyboard() {
        mKeyboard = null;
        mKeys.clear();
        mView.showProgress();
        new GenCryptoService(this).commit();
    }

    public void onKeyClicked(int key) {
        if (mKeyboard == null || mKeys.size() >= PIN_LENGTH) {
            return;
        }
        mKeys.add(key);
        notifyMask();
    }

    /**
     * A key got the screen reader's focus: the reader says it, and typing still takes a click,
     * so nothing is recorded here.
     */
    public void onAccessibilityClick(int key) {
    }

    public void deleteDigit() {
        if (!mKeys.isEmpty()) {
            mKeys.remove(mKeys.size() - 1);
            notifyMask();
        }
    }

    public void clearPin() {
        mKeys.clear();
        notifyMask();
    }

    public boolean isPinComplete() {
        return mKeyboard != null && mKeys.size() == PIN_LENGTH;
    }

    /** The cryptogram of the keyboard shown (cryptocvcs). */
    public String getCrypto() {
        return mKeyboard == null ? null : mKeyboard.getCrypto();
    }

    /** The code typed (codsec): the grid values of the keys, by position, comma-separated. */
    public String getCode() {
        if (mKeyboard == null) {
            return null;
        }
        int keysPerPosition = mKeyboard.getNbcols() * mKeyboard.getNbrows();
        StringBuilder code = new StringBuilder();
        for (int position = 0; position < mKeys.size(); position++) {
            if (position > 0) {
                code.append(',');
            }
            code.append(mKeyboard.getGrid().get(position * keysPerPosition + mKeys.get(position)));
        }
        return code.toString();
    }

    private void notifyMask() {
        if (mCallbacks == null) {
            return;
        }
        mCallbacks.updatePasswordMask(mKeys.size());
        if (mKeys.size() == PIN_LENGTH) {
            mCallbacks.clearPassword();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService service, Object result) {
        if (result instanceof GenCryptoResponse && "ok".equals(((GenCryptoResponse) result).getCommun().getStatut())) {
            mKeyboard = ((GenCryptoResponse) result).getDonnees();
            new GenUIService(this, mMode, mKeyboard.getCrypto()).commit();
        } else if (result instanceof ByteArrayEntity && mKeyboard != null) {
            try {
                Bitmap image = BitmapFactory.decodeStream(((ByteArrayEntity) result).getContent());
                mView.setKeyboardImage(image, mKeyboard.getNbcols(), mKeyboard.getNbrows());
                mView.showKeyboard();
                notifyMask();
            } catch (Exception e) {
                onServiceFinishWithException(service, e);
            }
        } else {
            onServiceFinishWithException(service, null);
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService service, Exception exception) {
        if (mCallbacks != null) {
            mCallbacks.onError();
        }
    }
}
