/*
 * Dialog commands, each built by a static factory as an anonymous subclass that records which
 * dialog types it concerns and, in execute, calls the presenter for the given activity. show
 * passes DialogAdapter.INSTANCE, while setMessage and dismiss forward their type and arguments.
 * dismissAny loops over its types, and dismissAll hands the whole job to the presenter.
 */
package com.salesforce.android.sos.dialog;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One thing to do with the session's dialogs on the foreground activity.
 */
public abstract class DialogAction {

    private final List<SosDialogPresenter.Type> mTypes;

    DialogAction(SosDialogPresenter.Type... types) {
        // The list is a read-only view backed by the given array, so a caller passing an explicit
        // array and later changing it would see that change through getTypes.
        mTypes = Collections.unmodifiableList(Arrays.asList(types));
    }

    /** The dialogs this action concerns; empty for all of them (for a DialogRestricted activity to judge). */
    public List<SosDialogPresenter.Type> getTypes() {
        return mTypes;
    }

    abstract void execute(SosDialogPresenter presenter, Activity activity);

    static DialogAction show(final SosDialogPresenter.Type type) {
        return new DialogAction(type) {
            @Override
            void execute(SosDialogPresenter presenter, Activity activity) {
                presenter.show(type, activity, DialogAdapter.INSTANCE);
            }
        };
    }

    static DialogAction setMessage(final SosDialogPresenter.Type type, final int stringResId) {
        return new DialogAction(type) {
            @Override
            void execute(SosDialogPresenter presenter, Activity activity) {
                presenter.setMessage(type, activity, stringResId);
            }
        };
    }

    static DialogAction dismiss(final SosDialogPresenter.Type type) {
        return new DialogAction(type) {
            @Override
            void execute(SosDialogPresenter presenter, Activity activity) {
                presenter.dismiss(type, activity);
            }
        };
    }

    /**
     * Dismisses each given type in order. Called with no types, it dismisses nothing, yet its
     * empty getTypes looks the same as dismissAll's.
     */
    static DialogAction dismissAny(final SosDialogPresenter.Type... types) {
        return new DialogAction(types) {
            @Override
            void execute(SosDialogPresenter presenter, Activity activity) {
                for (SosDialogPresenter.Type type : types) {
                    presenter.dismiss(type, activity);
                }
            }
        };
    }

    /**
     * Passes no types to the constructor, so getTypes returns an empty list.
     */
    static DialogAction dismissAll() {
        return new DialogAction() {
            @Override
            void execute(SosDialogPresenter presenter, Activity activity) {
                presenter.dismissAll(activity);
            }
        };
    }
}
