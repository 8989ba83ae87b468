package mobi.ixrito.mobile.lappli.helpers;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.lang.ref.WeakReference;

/**
 * Helpers function to send data to smartwatches
 */
public final class WearHelper {

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private WearHelper() {

    }

    /**
     * Broadcast a message to smartwatches.
     * @param path Path of message to send
     * @param keyValue message to send
     * @param apiClient a connected GoogleApiClient
     */
    public static void broadcastMessage(String path, String keyValue, final GoogleApiClient apiClient) {
        // Sends the string as it is, with no JSON encoding and no completion callback.
        broadcastMessage(path, keyValue, apiClient, null);
    }

    /**
     * Broadcast a message to smartwatches.
     * @param path Path of message to send
     * @param keyValue message to send. Will be encoded to JSON.
     * @param apiClient a connected GoogleApiClient
     * @param callback interface for callback when broadcast is done
     */
    public static void broadcastMessage(String path, Object keyValue, final GoogleApiClient apiClient,
                                        final BroadcastInterface callback) {
        // The object is JSON-encoded first. The string overload is then used for the send.
        broadcastMessage(path, JsonHelper.encode(keyValue), apiClient, callback);
    }

    /**
     * Broadcast a message to smartwatches.
     * @param path Path of message to send
     * @param keyValue message to send
     * @param apiClient a connected GoogleApiClient
     * @param callback interface for callback when broadcast is done
     */
    // CS:OFF: Line length
    public static void broadcastMessage(String path, String keyValue, final GoogleApiClient apiClient,
                                        final BroadcastInterface callback) {
    // CS:ON
        final WeakReference<BroadcastInterface> callbackRef = new WeakReference<>(callback);

        // The payload is written to the verbose log in full.
        LogHelper.logVerbose("broadcastMessage : path=" + path + ", value=" + keyValue);
        // The connected nodes are fetched asynchronously, so this method returns before any
        // message is sent. The callback is held only weakly. If nothing else keeps a reference to
        // it, it may be collected before the nodes arrive, and then neither notification fires.
        Wearable.NodeApi.getConnectedNodes(apiClient).setResultCallback(
                new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                    @Override
                    public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                        // An empty node list means no watch is connected. That case reports
                        // noNodeAvailable instead of broadcastDone.
                        if (!getConnectedNodesResult.getNodes().isEmpty()) {
                            for (Node node : getConnectedNodesResult.getNodes()) {
                                // One message goes to each connected node. The payload bytes use
                                // the platform default charset, so the receiver must decode with
                                // the same charset.
                                Wearable.MessageApi.sendMessage(apiClient, node.getId(), path, keyValue.getBytes())
                                        .setResultCallback(
                                                new ResultCallback<MessageApi.SendMessageResult>() {
                                                    @Override
                                                    public void onResult(MessageApi
                                                                                 .SendMessageResult sendMessageResult) {
                                                        // Each send result is only logged. A failure for one
                                                        // node does not stop the others and is not reported
                                                        // to the callback.
                                                        if (sendMessageResult.getStatus().isSuccess()) {
                                                            LogHelper.logVerbose("Send data : success");
                                                        } else {
                                                            LogHelper.logVerbose("Send data : fail");
                                                        }
                                                    }
                                                }
                                        );
                            }
                            // broadcastDone fires once every send has been queued. It does not
                            // wait for the send results.
                            if (callbackRef.get() != null) {
                                callbackRef.get().broadcastDone();
                            }
                        } else {
                            LogHelper.logVerbose("Send data : fail because no node available");

                            if (callbackRef.get() != null) {
                                callbackRef.get().noNodeAvailable();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Interface to manage broadcast callback : NoNodeAvailable and BroadcastDone
     */
    public interface BroadcastInterface {

        /**
         * Method called when no node is available
         */
        void noNodeAvailable();

        /**
         * Method called when broadcast is done
         */
        void broadcastDone();
    }
}
