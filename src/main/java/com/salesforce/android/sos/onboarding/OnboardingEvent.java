/*
 * Groups three marker events with no arguments as nested subclasses of one base. Subscribers tell
 * completion, cancellation and granted permissions apart by type. EndReasonTracker counts
 * cancellation as a local end.
 */
package com.salesforce.android.sos.onboarding;

/**
 * Posted by the onboarding and permission screens.
 */
public class OnboardingEvent {

    public static class Complete extends OnboardingEvent {

        public Complete() {
        }
    }

    public static class Cancelled extends OnboardingEvent {

        public Cancelled() {
        }
    }

    public static class PermissionsGranted extends OnboardingEvent {

        public PermissionsGranted() {
        }
    }
}
