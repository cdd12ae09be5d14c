/*
 * open() builds the wrapper, the streams and a daemon reader thread. send() encodes a message into
 * a GruntOutputStream, wraps it and writes it with its length under the connection's lock.
 * readFrames reads each frame, unwraps it, parses it through the MessageReader and hands it to
 * dispatch, either on the executor or on the reader thread. close() may be called from any thread
 * and takes effect once; a failed send and the end of the reader loop both call it.
 */
package com.prirevik.net.core;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.MessageReader;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A socket connection that carries messages. Each message is one frame: its length (int), then
 * the frame's bytes as the DataWrapper gives them for the type name and body. A thread of the
 * connection's own reads the incoming frames; the handlers registered for the class of a message,
 * and the reply listeners of the requests sent, are called on the executor in arrival order.
 */
public class Connection {
    private static final Logger logger = Logger.getLogger(Connection.class.getName());

    private final MessageReader reader;
    private final String host;
    private final int port;
    private final Executor executor;
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean keepAlive;
    private final Class<? extends DataWrapper> wrapperClass;
    private final ConnectionListener listener;
    private final boolean debug;

    /**
     * Handlers by exact message class; the lists are copy-on-write, so dispatch can iterate over
     * them while addHandler adds.
     */
    private final Map<Class<?>, List<MessageListener<?>>> handlers = new ConcurrentHashMap<Class<?>, List<MessageListener<?>>>();
    /** Requests sent that still have reply listeners. */
    private final CopyOnWriteArrayList<GruntMessage> awaitingReplies = new CopyOnWriteArrayList<GruntMessage>();
    /**
     * Set once by close(); it keeps a second close from running and tells the reader loop to stop.
     */
    private final AtomicBoolean closed = new AtomicBoolean();
    private volatile Socket socket;
    private DataInputStream in;
    private OutputStream out;
    private DataWrapper wrapper;

    Connection(ConnectionBuilder b) {
        this.reader = b.reader;
        this.host = b.host;
        this.port = b.port;
        this.executor = b.executor;
        this.connectTimeout = b.connectTimeout;
        this.readTimeout = b.readTimeout;
        this.keepAlive = b.keepAlive;
        this.wrapperClass = b.wrapper;
        this.listener = b.listener;
        this.debug = b.debug;
        this.socket = b.socket;
    }

    /** Connects, starts the reader thread and tells the listener. */
    public void open() throws NetworkException {
        Socket s = socket;
        try {
            // One wrapper per connection, made through its no-argument constructor; with none,
            // frames go out and come in as they are.
            if (wrapperClass != null) wrapper = wrapperClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new NetworkException("Cannot create " + wrapperClass.getName(), e);
        }
        try {
            // A socket given to the builder is used as is; otherwise one is made and connected
            // here, with connectTimeout bounding the connect.
            if (s == null) {
                s = new Socket();
                s.setKeepAlive(keepAlive);
                s.connect(new InetSocketAddress(host, port), connectTimeout);
            }
            // This applies to every read, so with a nonzero readTimeout a silence that long ends
            // the reader loop and closes the connection.
            s.setSoTimeout(readTimeout);
            in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            out = new BufferedOutputStream(s.getOutputStream());
        } catch (IOException e) {
            try {
                if (s != null) s.close();
            } catch (IOException ignored) {
            }
            throw new NetworkException("Cannot connect to " + host + ":" + port, e);
        }
        // For a socket made here, the field is set only once its streams exist, so isOpen stays
        // false through a failed connect.
        socket = s;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                readFrames();
            }
        }, "Connection reader " + s.getRemoteSocketAddress());
        thread.setDaemon(true);
        thread.start();
        if (listener != null) listener.onOpened(this);
    }

    public boolean isOpen() {
        return socket != null && !closed.get();
    }

    /** Has the handler called for every incoming message of the given class. */
    public <M extends GruntMessage> void addHandler(Class<M> type, MessageListener<? super M> handler) {
        List<MessageListener<?>> list = handlers.get(type);
        if (list == null) {
            // putIfAbsent followed by a second get makes two threads that register the same class
            // at once end up with one shared list.
            handlers.putIfAbsent(type, new CopyOnWriteArrayList<MessageListener<?>>());
            list = handlers.get(type);
        }
        list.add(handler);
    }

    /** Writes the message out; a request with reply listeners waits for its replies. */
    public void send(GruntMessage message) throws NetworkException {
        if (!isOpen()) throw new NetworkException("Connection not open");
        try {
            GruntOutputStream frame = new GruntOutputStream();
            message.writeMessage(frame);
            // The lock keeps each frame's length and bytes together when several threads send, and
            // keeps the wrapOut calls in frame order.
            synchronized (this) {
                byte[] data = frame.toByteArray();
                if (wrapper != null) data = wrapper.wrapOut(data);
                if (data == null) throw new NetworkException("Connection closed");
                // The request is registered before its bytes go out, so a quick reply already
                // finds it; addIfAbsent keeps a request that is sent twice listed once.
                if (message.hasListeners()) awaitingReplies.addIfAbsent(message);
                GruntCodec.writeInt(out, data.length);
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            // A failed write ends the connection as well as the send.
            close();
            throw new NetworkException("Cannot send " + message.getTypeName(), e);
        }
        if (debug) logger.info("Sent " + message);
    }

    /** Closes the socket; the listener hears of it once. */
    public void close() {
        // Only the first caller goes on, so the socket is closed and the listener told at most
        // once; with no socket yet, it returns without telling the listener and closed stays set.
        if (!closed.compareAndSet(false, true)) return;
        Socket s = socket;
        if (s == null) return;
        try {
            // Closing the socket also breaks the reader thread out of a blocked read, which ends
            // its loop.
            s.close();
        } catch (IOException ignored) {
        }
        if (wrapper != null) {
            synchronized (this) {
                // This runs under the same lock as send, so closeOutput never runs during a
                // wrapOut.
                wrapper.closeOutput();
            }
        }
        if (listener != null) listener.onClosed(this);
    }

    private void readFrames() {
        try {
            while (!closed.get()) {
                int length = GruntCodec.readInt(in);
                if (length < 0) throw new IOException("Bad frame length " + length);
                byte[] data = readFrame(in, length);
                if (wrapper != null) data = wrapper.wrapIn(data);
                final GruntMessage message = reader.read(new GruntInputStream(data));
                // An unknown type costs only that frame; the loop goes on with the next one.
                if (message == null) {
                    logger.warning("Dropped a message of unknown type");
                    continue;
                }
                if (debug) logger.info("Received " + message);
                Runnable dispatch = new Runnable() {
                    @Override
                    public void run() {
                        dispatch(message);
                    }
                };
                // Without an executor, handlers run on this thread, and the next frame is not read
                // until they return.
                if (executor != null) executor.execute(dispatch);
                else dispatch.run();
            }
        } catch (EOFException e) {
            // Errors after a local close are expected and are not logged.
            if (!closed.get()) logger.info("Connection to " + socket.getRemoteSocketAddress() + " closed by the other end");
        } catch (IOException | RuntimeException e) {
            if (!closed.get()) logger.log(Level.WARNING, "Connection to " + socket.getRemoteSocketAddress() + " ended", e);
        } finally {
            if (wrapper != null) wrapper.closeInput();
            // Whatever ended the loop, the connection is closed; if close() had already run, this
            // call does nothing.
            close();
        }
    }

    /** Reads a frame body of the given length, growing the buffer only as bytes arrive. */
    private static byte[] readFrame(DataInputStream in, int length) throws IOException {
        // The buffer starts at no more than 8192 bytes and grows as data arrives, so a large
        // declared length allocates nothing up front; 20000 bytes come as reads of 8192, 8192 and
        // 3616, or more reads if a read returns less.
        ByteArrayOutputStream buf = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n < 0) throw new EOFException();
            buf.write(chunk, 0, n);
            remaining -= n;
        }
        return buf.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private void dispatch(GruntMessage message) {
        // Lookup is by the exact class, so a handler for a superclass is not called for its
        // subclasses.
        List<MessageListener<?>> list = handlers.get(message.getClass());
        if (list != null) {
            for (MessageListener<?> handler : list) ((MessageListener<GruntMessage>) handler).onMessage(this, message);
        }
        // Handlers run first, then each waiting request's listener for this class. Listeners stay
        // after a reply; a request leaves the list only once removeListener has emptied its
        // listeners, which is checked on each dispatch, and the copy-on-write list allows that
        // removal during the loop.
        for (GruntMessage request : awaitingReplies) {
            MessageListener<?> replyListener = request.getListener(message.getClass());
            if (replyListener != null) ((MessageListener<GruntMessage>) replyListener).onMessage(this, message);
            if (!request.hasListeners()) awaitingReplies.remove(request);
        }
    }
}
