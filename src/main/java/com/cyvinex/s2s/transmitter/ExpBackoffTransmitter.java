/*
 * Sends tracking requests as POSTs to one URL and retries failed ones with exponential backoff,
 * one at a time in arrival order. Each request becomes a RequestNode that posts itself and
 * receives the result as its own callback. A request whose first attempt fails joins a linked
 * queue guarded by lock. Only the queue head is scheduled on the executor, and once the head is
 * resent successfully it runs its successor.
 */
package com.cyvinex.s2s.transmitter;

import com.cyvinex.s2s.builder.request.IRequest;
import com.cyvinex.s2s.builder.request.RequestCommon;
import com.cyvinex.s2s.builder.request.RequestHeartbeat;
import com.cyvinex.s2s.utils.HTTPClient;
import com.cyvinex.s2s.utils.IHttpClientCallback;
import com.cyvinex.s2s.utils.Logger;

import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExpBackoffTransmitter implements ITransmitter {
    private static final int BASE_DELAY = 500;
    private static final int MAX_DELAY = 32 * 1000;
    /**
     * Guards lastNode, currentDelay and the nextNode links, which callbacks from other threads
     * update.
     */
    private final Object lock = new Object();
    /**
     * Tail of the queue of failed requests; null when nothing is waiting for a retry.
     */
    RequestNode lastNode;
    /**
     * Last backoff delay in milliseconds; zero or less means the next retry starts at BASE_DELAY.
     */
    private long currentDelay;
    private ScheduledExecutorService executorService = new ScheduledThreadPoolExecutor(1);
    private HTTPClient.Instantiable httpClient = new HTTPClient.Instantiable();
    private final String trackingUrl;

    public ExpBackoffTransmitter(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public boolean isHeartbeatRequest(RequestCommon request) {
        // Both the class and the "HB" request type must match; any other request counts as
        // non-heartbeat.
        return request instanceof RequestHeartbeat && Objects.equals(request.getRequestType(), "HB");
    }

    @Override
    public void sendRequest(IRequest request) {
        RequestNode node = new RequestNode();
        node.request = request;
        node.run();
    }

    void setExecutorService(ScheduledExecutorService executorService) {
        this.executorService = executorService;
    }

    void setHttpClient(HTTPClient.Instantiable httpClient) {
        this.httpClient = httpClient;
    }

    public boolean shouldBeResent(RequestCommon request) {
        // Non-heartbeat requests are always resent; heartbeats only while flagged as the most
        // recent.
        return !isHeartbeatRequest(request) || ((RequestHeartbeat) request).isMostRecent;
    }

    private class RequestNode implements Runnable, IHttpClientCallback {
        int numberOfAttempts;
        IRequest request;
        RequestNode nextNode;

        @Override
        public void onCompletion(boolean success) {
            // The count is taken before branching, so a value of 1 marks the result of the first
            // attempt.
            numberOfAttempts++;
            if (success) {
                onSuccess();
            } else {
                onFailure();
            }
        }

        void onFailure() {
            boolean isInitialCall = numberOfAttempts <= 1;
            long delay;
            synchronized (lock) {
                // if current node is a new node, append it to the list
                if (!isInitialCall) {
                    // A retry of the queue head failed, so it is rescheduled with a doubled delay.
                    delay = 0;
                } else if (!shouldBeResent((RequestCommon) request)) {
                    // A request that will not be resent stays out of the queue.
                    delay = -1;
                } else {
                    if (lastNode != null) {
                        lastNode.nextNode = this;
                        // Another request is already retrying; this one waits in the chain and is
                        // not scheduled.
                        delay = -1;
                    } else {
                        // The queue was empty, so the backoff restarts from the base delay.
                        delay = currentDelay = 0;
                    }
                    lastNode = this;
                }

                // calculate new delay
                if (delay >= 0) {
                    // Example: successive failures give 500, 1000, 2000 … 32000 ms, then stay at
                    // 32000.
                    currentDelay = currentDelay <= 0 ? BASE_DELAY : Math.min(MAX_DELAY, 2 * currentDelay);
                    delay = currentDelay;
                }
            }

            // reschedule request
            if (delay >= 0 && shouldBeResent((RequestCommon) request)) {
                schedule(this, delay);
            }

            // log result
            if (isInitialCall) {
                Logger.logD("failed to send request: " + request.getAsUrlString());
            }
        }

        void onSuccess() {
            // A first-attempt success never joined the queue, so there is no successor to start.
            if (numberOfAttempts <= 1) {
                Logger.logD("sent request: " + request.getAsUrlString());
                return;
            }

            // find next node; clear the list tail if this is the last one
            RequestNode nextNode;
            synchronized (lock) {
                nextNode = this.nextNode;
                if (nextNode == null) {
                    // Clearing the tail lets the next failed request start a new queue.
                    lastNode = null;
                }
            }

            // run next node first and schedule the next one in case of an exception, this ensures it will be executed
            boolean shouldScheduleNext = true;
            try {
                Logger.logD("resent request: " + request.getAsUrlString());
                if (nextNode != null) {
                    nextNode.run();
                    // Stays true if run throws, so the finally block still schedules the
                    // successor.
                    shouldScheduleNext = false;
                }
            } finally {
                if (shouldScheduleNext && nextNode != null) {
                    schedule(nextNode, BASE_DELAY);
                }
            }
        }

        @Override
        public void run() {
            httpClient.post(trackingUrl, request.getAsUrlString(), this);
        }

        void schedule(RequestNode node, long delay) {
            executorService.schedule(node, delay, TimeUnit.MILLISECONDS);
        }
    }
}
