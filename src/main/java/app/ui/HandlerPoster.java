/*
 * Posts Runnables to a Handler wrapped in WeakTask objects that hold them only weakly. A doubly
 * linked list of PostNode objects, headed by cache, keeps the strong references. wrapTask links
 * each new node right after the head. The node leaves the list when its task runs or when
 * removeCallbacks finds it, so the Runnable stays strongly reachable only until then. Every list
 * edit takes the single lock shared by all nodes.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 用弱引用包装提交的Runnable，防止Handler泄露
 */
public class HandlerPoster {
    /**
     * The same instance is passed to the head and to every node from wrapTask; link, unlink and
     * findTask all lock it.
     */
    public Lock lock = new ReentrantLock();
    /**
     * Head node with a null runnable; its next is always the most recently posted node.
     */
    @VisibleForTesting
    public final PostNode cache = new PostNode(lock, null);
    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * creates this HandlerPoster.
     */
    public final CallbackHandler handler;

    public HandlerPoster() {
        handler = new CallbackHandler();
    }

    /**
     * Returns Handler.post's result. If that is false, the node stays linked until removeCallbacks
     * finds it.
     */
    public final boolean post(@NonNull Runnable r) {
        return handler.post(wrapTask(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrapTask(r), delayMillis);
    }

    /**
     * Matching is by reference, starting from the newest node. If the same Runnable was posted
     * twice, only the later post is removed and the earlier one still runs.
     */
    public final void removeCallbacks(Runnable r) {
        WeakTask weakTask = cache.findTask(r);
        if (weakTask != null) {
            handler.removeCallbacks(weakTask);
        }
    }

    public final WeakTask wrapTask(@NonNull Runnable r) {
        if (r == null)
            throw new NullPointerException("Runnable can't be null");

        // Each call creates a new node and WeakTask, even for a Runnable that is already posted.
        PostNode node = new PostNode(lock, r);
        cache.link(node);
        return node.task;
    }

    public static class CallbackHandler extends Handler {
        /**
         * Fixed at null, so handleMessage returns before reaching any callback. Posted Runnables
         * run through Handler's own dispatch instead.
         */
        public final WeakReference<Handler.Callback> callbackRef = null;

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef == null)
                return;
            Handler.Callback callback = callbackRef.get();
            if (callback == null)
                return;
            callback.handleMessage(msg);
        }
    }

    /**
     * The object actually queued on the Handler. Both fields are weak, so the queued message alone
     * keeps neither the Runnable nor the node alive.
     */
    public static class WeakTask implements Runnable {
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<PostNode> nodeRef;

        public WeakTask(WeakReference<Runnable> runnableRef, WeakReference<PostNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            PostNode node = nodeRef.get();

            // Unlinking comes before running, so the node leaves the list even if the Runnable
            // throws.
            if (node != null) {
                node.unlink();
            }

            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * List node that owns the strong reference to one posted Runnable and to the WeakTask queued
     * for it.
     */
    public static class PostNode {
        @NonNull public final Runnable runnable;
        @NonNull public Lock lock;
        @NonNull public final WeakTask task;

        @Nullable public PostNode prev;
        @Nullable public PostNode next;

        /**
         * The WeakTask points weakly back at this node, so the node stays strongly reachable only
         * through its neighbours in the list.
         */
        public PostNode(@NonNull Lock lock, @NonNull Runnable r) {
            this.runnable = r;
            this.lock = lock;
            this.task = new WeakTask(
                    new WeakReference<>(runnable),
                    new WeakReference<>(this)
            );
        }

        /**
         * Inserts node directly after this one. Example: head -> A; linking B gives head -> B ->
         * A.
         */
        public void link(@NonNull PostNode node) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = node;
                }
                node.next = next;
                next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * A second call finds prev and next null and changes nothing. It returns this node's task
         * so that findTask can hand it to removeCallbacks.
         */
        public WeakTask unlink() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }

            return task;
        }

        @Nullable
        public WeakTask findTask(Runnable r) {
            lock.lock();
            try {
                PostNode node = next;
                while (node != null) {
                    if (node.runnable == r) {
                        return node.unlink();
                    }

                    node = node.next;
                }
                return null;

            } finally {
                lock.unlock();
            }
        }
    }
}
