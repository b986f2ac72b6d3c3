/*
 * Builds a media representation from a segment base, choosing the subclass by the segment base's
 * runtime type. An i.e yields a b, and an i.a yields an a; anything else, null included, is
 * rejected. The shared constructor stores the id, period start and format. It derives a cache key
 * when none is given, and fills f and d from the segment base. b keeps a parsed Uri and content
 * length, plus either the segment base's index location or, when that is null, a c spanning the
 * whole content. a returns itself from e() and forwards each index call to the i.a it wraps.
 */
package com.google.android.exoplayer.dash.a;

import android.net.Uri;

import com.google.android.exoplayer.dash.a_2;

public abstract class h implements com.google.android.exoplayer.a.l {

  /**
   * Passing a null cache key makes the constructor build the default key.
   */
  public static h a(String representationId, long periodStartUs,
      com.google.android.exoplayer.a.j representationFormat, i segmentBase) {
    return a(representationId, periodStartUs, representationFormat, segmentBase,
        null);
  }

  public static h a(String representationId, long periodStartUs,
      com.google.android.exoplayer.a.j representationFormat, i segmentBase, String cacheKey) {
    if (segmentBase instanceof i.e) {
      // Content length is fixed at -1 on this path and reaches b's whole-content range unchanged
      // when no index location exists.
      return new b(representationId, periodStartUs, representationFormat,
          (i.e) segmentBase, cacheKey, -1L);
    } else if (segmentBase instanceof i.a) {
      return new a(representationId, periodStartUs,
          representationFormat, (i.a) segmentBase, cacheKey);
    } else {
      // A null segmentBase fails both instanceof checks, so it also ends here.
      throw new IllegalArgumentException("segmentBase must be of type SingleSegmentBase or "
          + "MultiSegmentBase");
    }
  }

  public final com.google.android.exoplayer.a.j c;
  public final long b;
  public final String a_;

  public final long d;
  private final g f;
  private final String e;

  /**
   * Being private, this constructor can only be called by the nested subclasses.
   */
  private h(String representationId, long periodStartUs, com.google.android.exoplayer.a.j format,
      i segmentBase, String cacheKey) {
    this.a_ = representationId;
    this.b = periodStartUs;
    this.c = format;
    // For example, id "v1", format.a "f1" and period start 0 give "v1.f1.0".
    this.e = cacheKey != null ? cacheKey : representationId + "." + format.a + "."
        + periodStartUs;
    // This runs before any subclass constructor body, so anything segmentBase.a does with this
    // sees only a_, b, c and e set; subclass fields still hold defaults.
    f = segmentBase.a(this);
    d = segmentBase.a();
  }

  @Override
  public com.google.android.exoplayer.a.j b_() {
    return c;
  }

  /**
   * Gets the location of the initialization data, as provided by the segment base.
   */
  public g c() {
    return f;
  }

  /**
   * Gets the cache key. Unless one was given, it is built from the id, the format id and the
   * period start.
   */
  public String f() {
    return e;
  }

  /**
   * Gets the location of the segment index, or null if there is none.
   */
  public abstract g d();

  /**
   * Gets the segment index, or null when an index location is given instead.
   */
  public abstract a_2 e();

  public static class b extends h {

    public final Uri e;
    public final long f;

    private final g g;

    private final c h;

    public static h.b a(String representationId,
        long periodStartUs, com.google.android.exoplayer.a.j format, String uriString,
        long rangeStart, long rangeEnd, long indexRangeStart, long indexRangeEnd, String cacheKey,
        long contentLength) {
      // Ranges are inclusive, so rangeStart 0 and rangeEnd 99 give a length of 100.
      g initializationUri = new g(uriString, null, rangeStart,
          rangeEnd - rangeStart + 1);
      // The index range uses the same inclusive rule: 100 to 199 gives a length of 100.
      i.e segmentBase = new i.e(initializationUri, 1, 0, uriString,
          indexRangeStart, indexRangeEnd - indexRangeStart + 1);
      return new h.b(representationId, periodStartUs, format, segmentBase,
          cacheKey, contentLength);
    }

    public b(String representationId, long periodStartUs, com.google.android.exoplayer.a.j format,
        i.e segmentBase, String cacheKey, long contentLength) {
      super(representationId, periodStartUs, format, segmentBase, cacheKey);
      // The same string segmentBase.d is reused below as the source of the whole-content range.
      this.e = Uri.parse(segmentBase.d);
      this.g = segmentBase.b();
      this.f = contentLength;
      // Without an index location the whole content is a single segment.
      this.h = this.g != null ? null
          : new c(new g(segmentBase.d, null, 0, contentLength));
    }

    @Override
    public g d() {
      return g;
    }

    @Override
    public a_2 e() {
      return h;
    }
  }

  /**
   * Each index method is a pure delegation to e; only b(int) passes this representation along.
   */
  public static class a extends h implements a_2 {

    private final i.a e;

    public a(String representationId, long periodStartUs,
        com.google.android.exoplayer.a.j format, i.a segmentBase, String cacheKey) {
      super(representationId, periodStartUs, format, segmentBase, cacheKey);
      this.e = segmentBase;
    }

    @Override
    public g d() {
      // This representation is its own index, so there is no separate index location.
      return null;
    }

    @Override
    public a_2 e() {
      return this;
    }

    @Override
    public g b(int segmentIndex) {
      return e.a(this, segmentIndex);
    }

    @Override
    public int a(long periodDurationUs, long timeUs) {
      return e.a(periodDurationUs, timeUs);
    }

    @Override
    public long a(int segmentIndex) {
      return e.a(segmentIndex);
    }

    @Override
    public long a(int segmentIndex, long periodDurationUs) {
      return e.a(segmentIndex, periodDurationUs);
    }

    @Override
    public int a() {
      return e.b();
    }

    @Override
    public int a(long periodDurationUs) {
      return e.a(periodDurationUs);
    }

    @Override
    public boolean b() {
      return e.c();
    }

  }

}
