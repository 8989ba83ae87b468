/*
 * Lets a service whose reply demands a higher authentication level pause until the user is
 * authenticated, then run again. One static AuthentHandler, shared by all instances, keeps a FIFO
 * queue of paused services and a flag for an authentication in progress. On a demand it queues the
 * service when that service wants to be recommitted and orders the offered procedures by priorite.
 * If no authentication is running, it then starts either a token request (level 1) or the PIN
 * screen (level 2) through the authentication event bus. The result arrives as a service callback
 * or a bus message. It ends either by recommitting every queued service or by passing each the
 * same error, exception or cancellation.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto;

import android.annotation.TargetApi;
import android.os.Build;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Queue;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentErrAutres;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentErrJeton;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentJetonARegenerer;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentJetonExpire;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentPasJeton;
import mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent.ErrVkAuthentEchecAuthent;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.OfflineSessionManager;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentCanceled;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentFailedWithError;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentFailedWithException;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentSuccess;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageLaunchPinActivity;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessagePinEntered;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageUnValidOfflineSession;
import mobi.ixrito.mobile.lappli.security.keychain.SGKeyChain;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractSasMobService;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.ProcEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo.GetAuthInfoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.jeton.authent.ServiceJetonAuthent;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.authent.ServiceResponseVkAuthent;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.authent.ServiceVkAuthent;

/**
 * Class which inherits from this class can be authent (level 1 or level 2).<br>
 * All subclass has the management of authentication sending in response from
 * WS.<br>
 */
public abstract class AutoAuthentService extends AbstractSasMobService {

	/**
	 * Procedure type that selects the token-based level 1 path instead of the PIN, when it heads
	 * the sorted procedure list and a token is stored.
	 */
	private static final String PROC_LVL_1 = "authniv1";
	
	/**
	 * Created once when the class loads; its constructor registers it on the authentication bus,
	 * so one handler serves all subclasses.
	 */
	private static AuthentHandler sAuthentHandler = new AuthentHandler();

	public AutoAuthentService(ServiceListener listener) {
		super(listener);
	}

    /**
     * Allow to access {@link AuthentHandler} instance.
     * 
     * @return instance
     */
	public static AuthentHandler getAuthentHandler() {
		return sAuthentHandler;
	}

    @Override
    public void commit() {
        // A service already in the queue is not sent again; on a successful authentication the
        // handler commits it, removing it from the queue first.
        if (getAuthentHandler().isServiceWaitingAuthentication(this)) {
            LogHelper.logVerbose("Service " + this.getClass().getSimpleName()
                    + " is already waiting an authentication. Its commit() is not call");
        } else {
            super.commit();
        }
    }

	/**
	 * Runs the superclass hook first, then checks the common response for an authentication demand
	 * and hands that demand to the shared handler.
	 */
	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
		super.onRetrievalTaskFinishWitchSuccess(caller, result);

		if (result.get() instanceof SasMobServiceResponse) {
			if (((SasMobServiceResponse) result.get()).needAuthent()) {
                LogHelper.logInfo(getClass().getSimpleName(), "An authentication is needed for this service.");
            	sAuthentHandler.proceedChgtNivAuth(this, (SasMobServiceResponse) result.get());

                // Stop the service, except if it is a Jeton Authentification
				if (!ServiceJetonAuthent.class.isInstance(this)) {
					// Clearing the result makes subclasses that call this hook first and then test
					// result.get() see null and dispatch nothing; a ServiceJetonAuthent keeps its
					// response so the level 1 result is not lost.
					result.set(null);
				}
			} else {
                LogHelper.logInfo(getClass().getSimpleName(), "No authentication needed for this service, continue execution");
			}
		}
	}
	
	/**
	 * This class is an handler for all authent service.<br>
	 * This class dispatch all authentication messages around the subclass.<br>
	 *
	 */
	public final static class AuthentHandler {

		/**
		 * Services paused until authentication ends, in arrival order; every clear, cancel or
		 * relaunch empties it through poll().
		 */
		private Queue<AutoAuthentService> servicesWaitingAuthentication = new LinkedList<AutoAuthentService>();

        /**
         * Set the launch of a authent service in progress or not.
         */
		private boolean isAuthenticationRunning = false;

		private AuthentHandler() {
			// Registering here makes onEvent receive the failure, cancel and PIN-entry messages
			// posted on the authentication bus.
			EventBusAuthentication.getInstance().register(this);
		}

		/**
		 * Single entry point for bus messages. Failures clear the queue with the carried error or
		 * exception, cancellation and an invalid offline session cancel it, and an entered PIN
		 * starts the level 2 request. Other message types are ignored.
		 */
		public void onEvent(Object event) {
			if (event instanceof MessageAuthentFailedWithError) {
                LogHelper.logInfo("Receive " + MessageAuthentFailedWithError.class.getSimpleName());
				clearWaitingQueueWithError(((MessageAuthentFailedWithError) event).getError());
			} else if (event instanceof MessageAuthentFailedWithException) {
                LogHelper.logInfo("Receive " + MessageAuthentFailedWithException.class.getSimpleName());
				clearWaitingQueueWithException(((MessageAuthentFailedWithException) event).getException());
			} else if (event instanceof MessagePinEntered) {
				// The level 2 request sends the entered code, PIN and crypto data with the device
				// id and the stored token. Its success goes through the same handler as level 1,
				// and its exception clears the queue.
				ServiceVkAuthent service = new ServiceVkAuthent(new ServiceListener() {

					@Override
					public void onServiceFinishWithSuccess(AbstractService caller, Object response) {
						proceedVkAuthentServiceResponse(caller, response);
					}

					@Override
					public void onServiceFinishWithException(AbstractService caller, Exception exception) {
						clearWaitingQueueWithException(exception);
                    }

				}, ((MessagePinEntered) event).getClientCode(), ((MessagePinEntered) event).getClientPin(), ((MessagePinEntered) event).getCryptoData(), TerminalHelper.getAndroidID(), UserInfoHelper.getToken());
				service.commit();

                LogHelper.logInfo("start service vkauthent");
			} else if (event instanceof MessageAuthentCanceled || event instanceof MessageUnValidOfflineSession) {
				cancelWaitingQueue();
			}
		}

		/**
		 * Proceed the response which requests an authentication level change.
		 * 
		 * @param service
		 *            : Instance of {@link AutoAuthentService} which wait for an
		 *            authentication
		 * @param response
		 *            : response requesting an authentication
		 */
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		protected void proceedChgtNivAuth(AutoAuthentService service, SasMobServiceResponse response) {
			// Without a chgtnivauth block nothing is queued or started, although the caller has
			// still cleared the result.
			if (response.getChgtnivauth() != null) {
                LogHelper.logInfo("Process chgtnivauthent of " + service.getClass().getSimpleName());

                // A service is queued only if it asks to be recommitted and is not already
                // waiting, so repeated demands do not duplicate it.
                if (service.needToBeReCommittedAfterAuthenticationDone()
						&& !servicesWaitingAuthentication.contains(service)) {
                    LogHelper.logInfo("Add " + service.getClass().getSimpleName()
                            + " to the waiting authentication queue");
					servicesWaitingAuthentication.add(service);
					
					for (AutoAuthentService currentService: servicesWaitingAuthentication) {
						LogHelper.logInfo(currentService.getClass().getSimpleName() + " is currently waiting for an authentication");
					}
				} else {
                    LogHelper.logInfo(service.getClass().getSimpleName()
                            + " is not added to the waiting authentication queue");
				}

				// Sorts the procedure list in place by ascending priorite: with priorities 3, 1
				// and 2 the order becomes 1, 2, 3, and the priority 1 procedure drives the choice
				// below.
				Collections.sort(response.getChgtnivauth().getListProc(), new Comparator<ProcEntity>() {

					@Override
					public int compare(ProcEntity lhs, ProcEntity rhs) {
						if (lhs.getPriorite() > rhs.getPriorite()) {
							return 1;
						} else if (lhs.getPriorite() == rhs.getPriorite()) {
							return 0;
						} else {
							return -1;
						}
					}

                });


                // Start the authentication process only if no other is running
				if (!isAuthenticationRunning) {
					// While an authentication runs, later demands only add their service to the
					// queue; they are relaunched or failed together when it ends.
					isAuthenticationRunning = true;

					// Level 1 needs both an authniv1 first procedure and a non-empty stored token;
					// otherwise, for example with an empty token, the PIN flow is launched.
					if (response.getChgtnivauth().getListProc().get(0).getTypeProc().equals(PROC_LVL_1) && !UserInfoHelper.getToken().isEmpty()) {
						startAuthenticationLvl1(response.getChgtnivauth().getCible());
					} else {
						// The PIN path marks the user as not possibly level 2 until a successful
						// PIN request sets it back.
						startAuthenticationLvl2();
					}
				}
			}
		}

        /**
         * Start the lvl1 authentication.
         * 
         * @param cible
         *            : cible value from procedure
         */
		private void startAuthenticationLvl1(int cible) {
			// The token request is built with the procedure's cible and the stored token; its
			// success and exception are handled exactly as for the PIN request.
			ServiceJetonAuthent authentLvl1Service = new ServiceJetonAuthent(new ServiceListener() {

				@Override
				public void onServiceFinishWithSuccess(AbstractService caller, Object response) {
					proceedVkAuthentServiceResponse(caller, response);
				}

				@Override
				public void onServiceFinishWithException(AbstractService caller, Exception exception) {
					clearWaitingQueueWithException(exception);
                }

			}, cible, UserInfoHelper.getToken());
            authentLvl1Service.commit();

            LogHelper.logInfo(getClass().getSimpleName(), ": Try authentication through lvl1");
		}

        /**
         * Start the lvl2 authentication.
         */
		private void startAuthenticationLvl2() {
			// Save the update authentication lvl2 change it.
			UserInfoHelper.setAuthenticatedPossiblyLvl2(false);

			// Start Pin Activity.
			EventBusAuthentication.getInstance().post(new MessageLaunchPinActivity());

            LogHelper.logInfo(getClass().getSimpleName(), ": Try authentication through lvl2");
		}

		public boolean isAuthenticationRunning() {
			return isAuthenticationRunning;
		}

		/**
		 * Used by commit() to skip sending a service that is already paused.
		 */
		public boolean isServiceWaitingAuthentication(AutoAuthentService service) {
			return servicesWaitingAuthentication.contains(service);
		}

		/**
		 * Each waiting service receives the error through its success callback, in queue order,
		 * leaving the queue empty.
		 */
		protected void clearWaitingQueueWithError(AbstractSGError error) {
			isAuthenticationRunning = false;
            LogHelper.logInfo("Clear waiting queue with error " + error);

            for (AutoAuthentService waitingService = servicesWaitingAuthentication.poll(); waitingService != null; waitingService = servicesWaitingAuthentication.poll()) {
				waitingService.dispatchOnServiceFinishWithSuccess(error);
			}
		}

		/**
		 * Same draining as for errors, but each service gets the exception through its exception
		 * callback.
		 */
		protected void clearWaitingQueueWithException(Exception exception) {
			isAuthenticationRunning = false;
            LogHelper.logInfo("Clear waiting queue with error " + exception);

            for (AutoAuthentService waitingService = servicesWaitingAuthentication.poll(); waitingService != null; waitingService = servicesWaitingAuthentication.poll()) {
				waitingService.dispatchOnServiceFinishWithException(exception);
			}
		}

		/**
		 * Cancels each waiting service instead of notifying it; also used when a reply has an
		 * unexpected shape.
		 */
		public void cancelWaitingQueue() {
			isAuthenticationRunning = false;
            LogHelper.logInfo("Cancel waiting queue");

            for (AutoAuthentService waitingService = servicesWaitingAuthentication.poll(); waitingService != null; waitingService = servicesWaitingAuthentication.poll()) {
                LogHelper.logInfo(waitingService.getClass().getSimpleName() + " is cancelled");
				waitingService.cancel();
			}
		}

		/**
		 * Handles the reply of either the level 1 token request or the level 2 PIN request, told
		 * apart by the caller's type.
		 */
		private void proceedVkAuthentServiceResponse(AbstractService caller, Object response) {
			if (response instanceof ServiceResponseVkAuthent) {
				ServiceResponseVkAuthent responseVkAuthent = (ServiceResponseVkAuthent) response;
				if (responseVkAuthent.getCommun().getStatut().equals("ok")) {
					// The flag is reset before any chained demand below; otherwise
					// proceedChgtNivAuth would find it true and never start the next procedure.
					isAuthenticationRunning = false;

                    LogHelper.logInfo("Finished service vkauthent with ok.");

					// The returned client code is stored only when the app works from a saved
					// client code.
					if (UserInfoHelper.mustUsedSavedClientCode()) {
                        LogHelper.logInfo("Client code is saved.");
                        UserInfoHelper.setClientCode(responseVkAuthent.getDonnees().getCodeEtoile());
					}
                    LogHelper.logInfo("User rights are saved");
                    UserInfoHelper.setRights(responseVkAuthent.getDonnees().getDroits());
					// The session key is stored under its id as an SI key only when the reply
					// carries an id.
					if (responseVkAuthent.getDonnees().getIdCle() != null) {
                        LogHelper.logInfo("Key SI " + responseVkAuthent.getDonnees().getIdCle() + " is saved.");
                        SGKeyChain.getInstance()
                                .putKey(responseVkAuthent.getDonnees().getClesession(),
                                        responseVkAuthent.getDonnees().getIdCle(),
                                        SGKeyChain.SGKeyType.SI);
					}
					String token = responseVkAuthent.getDonnees().getJeton();
					if (token != null) {
						LogHelper.logInfo("User token is saved.");
                        UserInfoHelper.setToken(responseVkAuthent.getDonnees().getJeton());
					}
					if (responseVkAuthent.getDonnees().getProfilTiers() != null) {
						LogHelper.logInfo("Thid profiles are saved");
                        UserInfoHelper.setThirdProfiles(responseVkAuthent.getDonnees().getProfilTiers());
					}

					// The saved-client-code setting is passed on as the flag of the stored SAS
					// object.
					if (responseVkAuthent.getDonnees() != null) {
						if (UserInfoHelper.mustUsedSavedClientCode()) {
                            UserInfoHelper.setSasObject(responseVkAuthent.getDonnees(), true);
						} else {
                            UserInfoHelper.setSasObject(responseVkAuthent.getDonnees(), false);
						}
					}
					
					LogHelper.logVerbose("SAS object " + UserInfoHelper.getSasObjectAsString());

					// Chain authentication case
                    if (caller instanceof ServiceJetonAuthent && responseVkAuthent.needAuthent()) {
                        // A level 1 success that still demands authentication goes back to
                        // proceedChgtNivAuth with the flag already reset. The next procedure
                        // starts while the queue stays untouched, and its services keep waiting.
                        LogHelper.logInfo("Authentication lvl 1 success but now need authentication lvl 2");

                        proceedChgtNivAuth((AutoAuthentService) caller, responseVkAuthent);
                    } else {
                        // Only a PIN success marks the user possibly level 2, opens an offline
                        // session and reports AUTHENTIFIE; a token success reports CONFIANCE.
                        if (caller instanceof ServiceVkAuthent) {
                            UserInfoHelper.setAuthenticatedPossiblyLvl2(true);

                            OfflineSessionManager.initOfflineSession();

                            EventBusAuthentication.getInstance()
                                    .post(new MessageAuthentSuccess(
                                            responseVkAuthent.getDonnees().getDateDernCon(),
                                            responseVkAuthent.getDonnees().getCanalDernCon(),
                                            GetAuthInfoService.NivAuthent.AUTHENTIFIE));
                        } else if (caller instanceof ServiceJetonAuthent) {
                            EventBusAuthentication.getInstance()
                                    .post(new MessageAuthentSuccess(
                                            responseVkAuthent.getDonnees().getDateDernCon(),
                                            responseVkAuthent.getDonnees().getCanalDernCon(),
                                            GetAuthInfoService.NivAuthent.CONFIANCE));
                        }

						// Each service is polled before commit(), so commit() no longer finds it
						// in the queue and goes on to super.commit(); services relaunch in the
						// order they were queued.
						while (!servicesWaitingAuthentication.isEmpty()) {
                            AutoAuthentService serviceToRelaunch = servicesWaitingAuthentication.poll();
                            LogHelper.logInfo("Relaunch service " + serviceToRelaunch.getClass().getSimpleName()
                                    + " since authentication went successful");
                            serviceToRelaunch.commit();
                        }
                    }
				} else {
					// TODO Should never enter here, cancelled this
					LogHelper.logVerbose("Should never enter here, in this case, cancel authentication.");

					// A reply whose statut is not ok cancels every waiting service.
					cancelWaitingQueue();
				}
			} else if (response instanceof AbstractSGError) {
				LogHelper.logInfo("Finished service vkauthent with error " + response.getClass().getSimpleName());

				// These token and PIN failures reopen the PIN screen without resetting the flag or
				// draining the queue, so waiting services stay paused until a PIN is entered or
				// the flow is cancelled.
				if (response instanceof ErrJetonAuthentErrAutres
						|| response instanceof ErrJetonAuthentErrJeton
						|| response instanceof ErrJetonAuthentJetonARegenerer
						|| response instanceof ErrJetonAuthentJetonExpire
						|| response instanceof ErrJetonAuthentPasJeton
						|| response instanceof ErrVkAuthentEchecAuthent) {

					LogHelper.logInfo("This error imply lvl2 re-authentication.");
					EventBusAuthentication.getInstance().post(new MessageLaunchPinActivity());
                } else {
                    // Any other error is handed to every waiting service.
                    clearWaitingQueueWithError((AbstractSGError) response);
				}
			} else {
				// TODO Should never enter here, cancelled this
				LogHelper.logVerbose("Should never enter here, in this case, cancel authentication");

				// A reply that is neither a VkAuthent response nor an error cancels the queue.
				cancelWaitingQueue();
			}
		}
	}

	/**
	 * Subclasses returning false are never queued, so the handler neither relaunches them after a
	 * success nor tells them of a failure.
	 */
	public boolean needToBeReCommittedAfterAuthenticationDone() {
		return true;
	}
}
