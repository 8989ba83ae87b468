package mobi.ixrito.mobile.lappli.crons.gdb;

import bfi.lib.rest.message.EventBusBfiLibRest;
import bfi.lib.rest.message.MessageConnection;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.BfiLibRestUtils;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBBufferHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentSuccess;
import mobi.ixrito.mobile.lappli.persistence.db.gdb.DBBufferEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo.GetAuthInfoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getcleslocales.GetClesLocalesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getcleslocales.GetClesLocalesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiBuffer.GbiBufferResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiBuffer.GbiBufferService;

/**
 * Agent class with all the data to send to the server.
 */
public final class GdbAgent extends Timer {
    /**
     * The min delay between to call.
     */
    private static final int MIN_DELAY = 2000;
    /**
     * The max delay between to call.
     */
    private static final int MAX_DELAY = 60000;
    /**
     * Singleton instance.
     */
    private static GdbAgent sGdbAgent;
    /**
     * The current delay.
     */
    private int mPreviousDelay;
    /**
     * Boolean stating if the agent is currently working.
     */
    private boolean mIsRunning;
    /**
     * Counts the number of tries.
     */
    private int mNumberOfTries;
    /**
     * The job last scheduled on the timer.
     */
    private TimerTask mPendingJob;
    /**
     * First Handler.
     */
    private static GdbAgentHandler sGdbAgentHandler;


    static {
        // Created eagerly at class load. A Timer starts its own non-daemon thread, and every
        // AgentJob runs on that single thread, one at a time.
        sGdbAgent = new GdbAgent();
    }


    /**
     * Private constructor.
     * Initialize all attributes.
     */
    private GdbAgent() {
        super();
        mPreviousDelay = MIN_DELAY;
        mIsRunning = false;
        mNumberOfTries = 0;
    }


    /**
     * Check if the agent is currently working.
     *
     * @return The boolean value.
     */
    private boolean isRunning() {
        return mIsRunning;
    }


    /**
     * Compute a new delay between two tries.
     *
     * @return The new delay in ms.
     */
    private int computeNewDelay() {
        int returnValue;
        // Backoff worked example: try 0 gives 2000. Try 1 gives 2000*2 + r*4000, so 4000 to just
        // under 8000. Try 2 from 6000 gives 12000 to 16000. Any result at or above 60000 is
        // capped, and the cap then holds.
        if (mNumberOfTries == 0) {
            returnValue = MIN_DELAY;
        } else {
            final float coefficient = 2.0f;
            returnValue = (int) (mPreviousDelay * coefficient + (new Random().nextFloat()) * coefficient * MIN_DELAY);
        }

        if (returnValue >= MAX_DELAY) {
            returnValue = MAX_DELAY;
        }

        // mPreviousDelay survives a pause, but pauseAgent resets mNumberOfTries, so the next chain
        // restarts at MIN_DELAY.
        mPreviousDelay = returnValue;
        mNumberOfTries++;
        return returnValue;
    }


    /**
     * Starts the agent.
     */
    private void awakeAgent() {
        LogHelper.logInfo("The Agent is now awake");
        mIsRunning = true;
        // A delay of 0 runs the job on the timer thread as soon as that thread is free.
        mPendingJob = new AgentJob();
        schedule(mPendingJob, 0);
    }


    /**
     * Pause the agent
     */
    private void pauseAgent() {
        // Clears flags and cancels a job still waiting on the timer.
        if (mPendingJob != null) {
            mPendingJob.cancel();
            mPendingJob = null;
        }
        mIsRunning = false;
        LogHelper.logInfo("The Agent is now paused.");
        mNumberOfTries = 0;
    }


    /**
     * Report the current job send to the server after a defined delay.
     */
    private void reportJob() {
        // Set again here so that a retry raised from a callback keeps awakeAgentIfNeeded from
        // starting a second chain.
        mIsRunning = true;
        int delay = computeNewDelay();
        LogHelper.logInfo("Agent is delayed for " + delay + " milliseconds.");
        mPendingJob = new AgentJob();
        schedule(mPendingJob, delay);
    }

    /**
     * Computes if the thread needs to be started or restarted.
     */
    private class AgentJob extends TimerTask {


        /**
         * {@inheritDoc}
         */
        @Override
        public void run() {
            LogHelper.logInfo("Agent is starting its job.");

            // An empty list means no keys need fetching before reading the buffer, so the entries
            // are sent straight away.
            List<String> keysToRetrieve = DBBufferHelper.getLocalCryptoKeysId();

            if (keysToRetrieve.isEmpty()) {
                tryToSendBuffer();
            }

            // Call service to get the local crypto keys.
            else {
                GetClesLocalesService serviceGetClesLocal = new GetClesLocalesService(new ServiceListener() {

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                        // Any other result type schedules nothing and leaves mIsRunning true.
                        if (result instanceof GetClesLocalesResponse) {
                            tryToSendBuffer();
                        } else if (result instanceof AbstractSGError) {
                            reportJob();
                        }
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                        reportJob();
                    }
                    // The buffer rows are ciphered with the budget's keys (J60, utility GBI, as in
                    // DBBufferHelper); asking for the mail's (GMS) filed them as J14 and the rows
                    // stayed unreadable.
                }, keysToRetrieve, GetClesLocalesService.UtilityType.GBI, GetClesLocalesService.NeedDefaultKey.YES);

                serviceGetClesLocal.commit();
                LogHelper.logInfo("Try to get keys for read buffer entries");
            }
        }

        public void tryToSendBuffer() {
            // Entries are captured before sending. Only these are deleted on success, and rows
            // added meanwhile wait for a later run.
            final List<DBBufferEntity> entitiesToSend = DBBufferHelper.getDecryptedBufferEntries();
            GbiBufferService service = new GbiBufferService(new ServiceListener() {
                @Override
                public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                    if (result instanceof GbiBufferResponse) {
                        // On success the sent rows are removed and the try count reset. A failure
                        // keeps the rows and retries with backoff.
                        DBBufferHelper.deleteBufferEntries(entitiesToSend);
                        pauseAgent();
                    } else if (result instanceof AbstractSGError) {
                        reportJob();
                    }
                }

                @Override
                public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                    reportJob();
                }
            }, entitiesToSend);
            service.commit();

            LogHelper.logInfo("Try to send buffer entries.");

        }
    }

    public static final class GdbAgentHandler {

        /**
         * Registers on both buses. initGdbAgentHandler creates at most one handler, so events are
         * not handled twice.
         */
        private GdbAgentHandler() {
            EventBusAuthentication.getInstance().register(this);
            EventBusBfiLibRest.getInstance().register(this);
        }

        public static void initGdbAgentHandler() {
            if (sGdbAgentHandler == null) {
                sGdbAgentHandler = new GdbAgentHandler();
            }
        }

        public static void awakeAgentIfNeeded() {
            // The agent is woken only when online, the buffer needs sending, and no chain is
            // already running.
            if (BfiLibRestUtils.checkInternetConnection()) {
                if (DBBufferHelper.needToLaunchBufferAgent()) {
                    LogHelper.logInfo("Agent needs to be awaken.");
                    if (sGdbAgent.isRunning()) {
                        LogHelper.logInfo("The agent is already awaken.");
                    } else {
                        LogHelper.logInfo("The job is send to the agent.");
                        sGdbAgent.awakeAgent();
                    }
                } else {
                    LogHelper.logInfo("No entry in the buffer, the Agent is not awaken.");
                }
            } else {
                LogHelper.logInfo("No internet connection available, the agent is not awaken.");
            }
        }

        /**
         * Only a success at the AUTHENTIFIE level and connectivity changes act. Every other event
         * is ignored.
         */
        public void onEvent(Object event) {
            if (event instanceof MessageAuthentSuccess) {
                LogHelper.logVerbose(GdbAgentHandler.class.getSimpleName(), "Receive authentication successful event");
                if (((MessageAuthentSuccess) event).getAuthentLevel().equals(GetAuthInfoService.NivAuthent.AUTHENTIFIE)) {
                    awakeAgentIfNeeded();
                }
            } else if (event instanceof MessageConnection) {
                if (((MessageConnection) event).isConnected()) {
                    LogHelper.logInfo(GdbAgentHandler.class.getSimpleName(), "Connected to internet, awake agent if needed.");
                    awakeAgentIfNeeded();
                } else {
                    LogHelper.logInfo(GdbAgentHandler.class.getSimpleName(), "Disconnected from internet, pause agent.");
                    // A disconnect pauses the flags and cancels a job still waiting on the timer.
                    sGdbAgent.pauseAgent();
                }
            }
        }
    }

}
