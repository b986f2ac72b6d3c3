package com.google.android.exoplayer.extractor.c;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.extractor.f_2;
import com.google.android.exoplayer.extractor.k;
import com.google.android.exoplayer.util.o;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Extracts data from FLAC container format.
 */
final class a extends f {

  private static final byte e = -1;
  /** Seek table block type defined in FLAC specification. */
  private static final byte f = 3;

  private com.google.android.exoplayer.util.h g_3;
  private com.google.android.exoplayer.util.g h;
  private boolean i_3;

  /**
   * @return true when given data starts with 127 followed by the FLAC magic bytes
   */
  static boolean a(o data) {
    return data.f() == 127 && data.n() == 1179402563L;
  }

  @Override
  public int a(f_2 input, com.google.android.exoplayer.extractor.i seekPosition)
      throws IOException, InterruptedException {
    long readPosition = input.c();

    // A false result ends extraction with -1.
    if (!b.a(input, a)) {
      return -1;
    }

    byte[] data = a.a;
    // The first packet seen sets g_3, read from offset 17, and emits the format once.
    if (g_3 == null) {
      g_3 = new com.google.android.exoplayer.util.h(data, 17);
      // The copy runs from offset 9 to the packet end.
      byte[] metadata = Arrays.copyOfRange(data, 9, a.c());
      // Only the copy is changed; the packet buffer keeps its original byte.
      metadata[4] = (byte) 0x80;
      List<byte[]> initializationData = Collections.singletonList(metadata);
      MediaFormat mediaFormat = MediaFormat.a(null, "audio/x-flac", g_3.b(),
          -1, g_3.c(), g_3.f, g_3.e, initializationData,
          null);
      c.a(mediaFormat);
    } else if (data[0] == e) { // Is frame sync magic bit pattern
      // The seek map is sent once, at the first frame. A stored seek table is dropped after use.
      if (!i_3) {
        // Send seek table if we have one, otherwise the default seek map.
        if (h != null) {
          d.a(h.a(readPosition,
              g_3.e));
          h = null;
        } else {
          d.a(k.f);
        }
        i_3 = true;
      }
      c.a(a, a.c());
      // Rewinds so frame parsing starts at the packet start after the sample write.
      a.c(0);
      long frameStartBlock = com.google.android.exoplayer.util.i.a(g_3, a);
      c.a(frameStartBlock, 1, a.c(), 0, null);
    } else if ((data[0] & 0x7F) == f && h == null) {
      h = com.google.android.exoplayer.util.g.a(a);
    }

    // Clears the buffer for the next packet on every path that returns 0.
    a.a();
    return 0;
  }
}
