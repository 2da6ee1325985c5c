/*
 * A caller takes one input buffer at a time from a pool of ten, fills it and queues it back.
 * Decode-only buffers return straight to the pool, and the rest wait in a priority queue. When one
 * of the two output buffers is free, dequeueOutputBuffer drains the pending inputs whose time
 * setPositionUs has reached. It decodes each through the subclass until one yields a subtitle.
 * Output buffers rejoin their pool on release through a callback each one holds, and flush empties
 * the pending queue back into the input pool.
 */
package app.media.decoder;

import decoder.OutputBuffer;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import text.Subtitle;
import text.SubtitleDecoder;
import text.SubtitleInputBuffer;
import text.SubtitleOutputBuffer;

import util.Assertions;
import util.Util;

/**
 * Base subtitle decoder that keeps pools of input and output buffers and decodes queued input
 * buffers in timestamp order once the position has reached them.
 */
abstract class DecoderBufferQueue implements SubtitleDecoder {


    protected abstract Subtitle createSubtitle();


    protected abstract boolean canProduceSubtitle();

    protected abstract void decodeInputBuffer(SubtitleInputBuffer inputBuffer);


    /**
     * Release goes through the owner callback, so the decoder can clear the buffer and put it back
     * in its output pool.
     */
    private static final class CallbackOutputBuffer extends SubtitleOutputBuffer {

        private OutputBuffer.Owner callback;


        public CallbackOutputBuffer(OutputBuffer.Owner callback) {
            this.callback = callback;
        }

        @Override
        public final void onRelease() {
            callback.releaseOutputBuffer(this);
        }

    }

    private void recycleInputBuffer(TimedInputBuffer inputBuffer) {
        inputBuffer.clear();
        freeInputBuffers.add(inputBuffer);
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public void flush() {
        // Resets ordering and position along with the queue; output buffers the caller still holds
        // are not reclaimed here.
        sequenceCounter = 0;
        positionUs = 0;
        while (!pendingBuffers.isEmpty())
            recycleInputBuffer(Util.castNonNull((TimedInputBuffer) pendingBuffers.poll()));
        if (currentInputBuffer != null) {
            recycleInputBuffer(currentInputBuffer);
            currentInputBuffer = null;
        }
    }

    private TimedInputBuffer currentInputBuffer;
    private final ArrayDeque freeInputBuffers;
    private final ArrayDeque outputBuffers;
    private final PriorityQueue pendingBuffers;
    private long sequenceCounter;
    private long positionUs;

    public DecoderBufferQueue() {
        freeInputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 10; i++)
            freeInputBuffers.add(new TimedInputBuffer());
        outputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 2; i++)
            outputBuffers.add(new CallbackOutputBuffer(new OutputBuffer.Owner() {

                @Override
                public void releaseOutputBuffer(Object outputBuffer) {
                    DecoderBufferQueue.this.releaseOutputBuffer((SubtitleOutputBuffer) outputBuffer);
                }

            }));
        pendingBuffers = new PriorityQueue<>();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void queueInputBuffer(Object inputBuffer) {
        submitInputBuffer((SubtitleInputBuffer) inputBuffer);
    }

    @Override
    public SubtitleInputBuffer dequeueInputBuffer() {
        // Only one input buffer may be out at a time; calling again before queueing it fails the
        // state check.
        Assertions.checkState(currentInputBuffer == null);
        // Null while all ten input buffers are pending or out, until dequeueOutputBuffer or flush
        // recycles some.
        if (freeInputBuffers.isEmpty())
            return null;
        return currentInputBuffer = (TimedInputBuffer) freeInputBuffers.pollFirst();
    }

    public void submitInputBuffer(SubtitleInputBuffer inputBuffer) {
        // Only the buffer last handed out by dequeueInputBuffer may be queued.
        Assertions.checkArgument(inputBuffer == currentInputBuffer);
        TimedInputBuffer timedInputBuffer = (TimedInputBuffer) inputBuffer;
        if (timedInputBuffer.isDecodeOnly()) {
            recycleInputBuffer(timedInputBuffer);
        } else {
            // The sequence number breaks ties between equal timestamps, so buffers with the same
            // time come out in the order they were queued.
            timedInputBuffer.sequenceNumber = sequenceCounter++;
            pendingBuffers.add(timedInputBuffer);
        }
        currentInputBuffer = null;
    }

    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() {
        // Without a free output buffer no input is consumed, so pending buffers wait until the
        // caller releases one.
        if (outputBuffers.isEmpty())
            return null;
        // Example: with positionUs 5000 and pending buffers at 3000 and 7000, only the 3000 buffer
        // is taken; the 7000 one waits for a later position.
        while (!pendingBuffers.isEmpty() && Util.castNonNull((TimedInputBuffer) pendingBuffers.peek()).timeUs <= positionUs) {
            TimedInputBuffer inputBuffer = Util.castNonNull((TimedInputBuffer) pendingBuffers.poll());
            if (inputBuffer.isEndOfStream()) {
                SubtitleOutputBuffer outputBuffer = Util.castNonNull((SubtitleOutputBuffer) outputBuffers.pollFirst());
                // For an end-of-stream input, flag 4 is set on a free output buffer and the input
                // is recycled without decoding.
                outputBuffer.addFlag(4);
                recycleInputBuffer(inputBuffer);
                return outputBuffer;
            }
            decodeInputBuffer(inputBuffer);
            if (canProduceSubtitle()) {
                Subtitle subtitle = createSubtitle();
                SubtitleOutputBuffer outputBuffer = Util.castNonNull((SubtitleOutputBuffer) outputBuffers.pollFirst());
                outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                recycleInputBuffer(inputBuffer);
                return outputBuffer;
            }
            // An input that yields no subtitle is dropped, and the loop moves on to the next due
            // buffer.
            recycleInputBuffer(inputBuffer);
        }
        // Null when no pending buffer is due yet or none of the due ones produced a subtitle.
        return null;
    }

    protected void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
        outputBuffer.clear();
        outputBuffers.add(outputBuffer);
    }

    /**
     * Lets a subclass take a free output buffer itself; it is null when both are in use.
     */
    protected final SubtitleOutputBuffer pollOutputBuffer() {
        return (SubtitleOutputBuffer) outputBuffers.pollFirst();
    }

    protected final long getPositionUs() {
        return positionUs;
    }

    private static final class TimedInputBuffer extends SubtitleInputBuffer implements Comparable {
        private long sequenceNumber;


        @Override
        public int compareTo(Object o) {
            TimedInputBuffer other = (TimedInputBuffer) o;
            // End-of-stream buffers sort after every other buffer regardless of their time.
            if (isEndOfStream() != other.isEndOfStream())
                return isEndOfStream() ? 1 : -1;

            // Example: buffers at 1000 µs with sequence numbers 3 and 5 compare by sequence, so 3
            // sorts first; a buffer at 900 µs sorts before both.
            long presentationDelta = timeUs - other.timeUs;
            if (presentationDelta == 0) {
                presentationDelta = sequenceNumber - other.sequenceNumber;
                if (presentationDelta == 0)
                    return 0;
            }
            return presentationDelta > 0 ? 1 : -1;
        }

    }

}
