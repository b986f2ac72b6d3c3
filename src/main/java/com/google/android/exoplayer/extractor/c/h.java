package com.google.android.exoplayer.extractor.c;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.extractor.f_2;
import com.google.android.exoplayer.extractor.k;
import com.google.android.exoplayer.util.o;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extracts Vorbis data from ogg encapsulated containers.
 */
final class h extends f implements k {
  private static final long e_3 = 8000L;

  private final d k = new d();

  /**
   * Container for vorbis-relevant data as parsed from stream headers.
   * Fields can be accessed directly by clients.
   */
  static final class a {
    /**
     * Identification header.
     */
    public final i.d a;
    /**
     * Comment header.
     */
    public final i.b b;
    /**
     * Setup header data needed for {@link MediaFormat}
     */
    public final byte[] c;
    /**
     * Mode settings for audio packet decoding.
     */
    public final i.c[] d;
    /**
     * Required for decoding.
     */
    public final int e;

    /**
     * Initializes a container for vorbis-relevant data as parsed from stream headers.
     */
    public a(i.d identificationHeader,
        i.b commentHeader, byte[] setupHeaderBytes, i.c[] modes, int modeBits) {
      this.a = identificationHeader;
      this.b = commentHeader;
      this.c = setupHeaderBytes;
      this.d = modes;
      this.e = modeBits;
    }
  }

  /** Vorbis specific data - valid once the setup headers have been read. */
  private a g;
  private long p;
  private long i_3;
  private int h;

  private boolean j;

  private i.d m;
  private i.b n;

  /** once known negative value is used to mean unknown */
  private long q;
  /** once known negative value is used to mean unknown */
  private long r;
  private long l = -1;
  private long o;

  /**
   * @return true when given data starts with the first vorbis magic byte
   */
  static boolean a(o data) {
    try {
      return i.a(1, data, true);
    } catch (ParserException e) {
      return false;
    }
  }

  /**
   * Resets detection of sample positions and timing information and prepares to perform seeks.
   */
  @Override
  public void b() {
    super.b();
    h = 0;
    i_3 = 0;
    j = false;
  }

  @Override
  public int a(f_2 input, com.google.android.exoplayer.extractor.i seekPosition)
      throws IOException, InterruptedException {

    // q is 0 until the headers and duration pass is done. Afterwards it is positive, or -1 when o
    // is -1.
    if (q == 0) {
      if (g == null) {
        o = input.d();
        g = a(input, a);

        p = input.c();
        d.a(this);

        // With o known, the first pass jumps e_3 positions before the end and returns 1. The next
        // call skips header reading because g is set, reads q there, then seeks back to p.
        if (o != -1L) {
          seekPosition.a = Math.max(0,
              input.d() - e_3);
          return 1;
        }
      } // setup header (incl. vorbis setup header) is read in now

      q = o == -1L ? -1L
          : b.a(input);

      List<byte[]> codecInitData = new ArrayList<>();
      codecInitData.add(g.a.j);
      codecInitData.add(g.c);

      // E.g. q 441000 and g.a.c 44100 give r 10000000.
      r = o == -1L ? -1L
          : (q * 1000000L) / g.a.c;
      MediaFormat mediaFormat = MediaFormat.a(null, "audio/vorbis",
          g.a.e, 65025, r, g.a.b,
          (int) g.a.c, codecInitData, null);
      c.a(mediaFormat);

      if (o != -1L) {
        k.a(o - p, q);
        seekPosition.a = p;
        return 1;
      }
    }

    // l > -1 is a pending seek target. k.a may request further seeks. Once it returns -1, the
    // running count and previous block size are rebuilt at the target.
    if (!j && l > -1) {
      e.a(input);
      long position = k.a(l, input);
      if (position != -1) {
        seekPosition.a = position;
        return 1;
      }
      i_3 = b.a(input, l);
      h = m.g;
      j = true;
    }

    if (!b.a(input, a)) {
      return -1;
    }

    byte firstByte = a.a[0];
    if ((firstByte & 0x01) == 1) {
      // packets with the lowest bit set are headers, not audio, and are skipped
      a.a();
      return 0;
    }

    final int packetBlockSize = a(a.a[0], g);
    final int samplesInPacket;
    if (j) {
      // without a known previous block size the packet yields no samples
      final int totalBlockSize = h + packetBlockSize;
      // E.g. previous 256 and current 2048 give 576.
      samplesInPacket = totalBlockSize / 4;
    } else {
      samplesInPacket = 0;
    }

    // With no target, l is -1, so every audio packet is written. Packets before a target are
    // counted but dropped.
    if (i_3 + samplesInPacket >= l) {
      // Appends the granule before the write, so the written size includes 4 extra bytes.
      a(a, samplesInPacket);
      long timeUs = (i_3 * 1000000L) / g.a.c;
      c.a(a, a.c());
      c.a(timeUs, 1,
          a.c(), 0, null);
      l = -1;
    }
    j = true;
    i_3 += samplesInPacket;
    h = packetBlockSize;
    a.a();
    return 0;
  }

  /**
   * Reads the three Vorbis headers (identification, comment, and setup) from the
   * provided {@link f_2}. The identification and comment headers are kept in this extractor
   * once read.
   *
   * @throws IOException If reading data fails.
   */
  a a(f_2 input, o scratch) throws IOException, InterruptedException {
    if (m == null) {
      b.a(input, scratch);
      m = i.a(scratch);
      scratch.a();
    }

    if (n == null) {
      b.a(input, scratch);
      n = i.b(scratch);
      scratch.a();
    }

    b.a(input, scratch);
    byte[] setupHeaderData = new byte[scratch.c()];
    System.arraycopy(scratch.a, 0, setupHeaderData, 0, scratch.c());

    // Read vorbis modes.
    i.c[] modes = i.a(scratch, m.b);
    int modeBits = i.a(modes.length - 1);

    scratch.a();
    return new a(m, n, setupHeaderData, modes, modeBits);
  }

  /**
   * Writes granule to buffer in little endian.
   *
   * @param data output buffer with position and header written.
   * @param granuleValue granule to write.
   */
  static void a(o data, long granuleValue) {
    // Grows the limit by 4 and stores only the low 32 bits, e.g. 0x01020304 becomes 04 03 02 01.
    data.b(data.c() + 4); // make space for granule
    data.a[data.c() - 4] = (byte) (granuleValue & 0xFF);
    data.a[data.c() - 3] = (byte) ((granuleValue >>> 8) & 0xFF);
    data.a[data.c() - 2] = (byte) ((granuleValue >>> 16) & 0xFF);
    data.a[data.c() - 1] = (byte) ((granuleValue >>> 24) & 0xFF);
  }

  private static int a(byte packetType, a setup) {
    // The mode flag picks between the two block sizes of the identification header.
    final int id = e.a(packetType, setup.e, 1);
    final boolean blockSize0 = setup.d[id].a;
    final int blockSize;
    if (!blockSize0) {
      blockSize = setup.a.g;
    } else {
      blockSize = setup.a.h;
    }
    return blockSize;
  }

  // k implementation

  @Override
  public boolean a() {
    // Seeking needs both the headers and a known o.
    return g != null && o != -1L;
  }

  @Override
  public long b(long timeUs) {
    // Time 0 goes straight to the first audio position with no target.
    if (timeUs == 0) {
      l = -1;
      return p;
    }
    // E.g. o - p 1000000, timeUs 5000000 and r 10000000 give max(p, 496000).
    l = (g.a.c * timeUs) / 1000000L;
    return Math.max(p, ((o - p) * timeUs)
        / r - 4000);
  }
}
