/*
 * Immutable description of one creative file, used as an IconResource: its URL, MIME type and
 * pixel size. Equality and hash code both cover all four fields, so two instances match only when
 * every field matches.
 */
package com.zalnenor.android.min;

import java.util.Objects;

public final class CreativeFile implements IconResource {
  public final String url;

  public final String mimeType;

  public final int width;

  public final int height;

  public CreativeFile(final String url, final String mimeType, final int width, final int height) {
    this.url = url;
    this.mimeType = mimeType;
    this.width = width;
    this.height = height;
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    }

    // Exact class check, so subclasses or other IconResource types are never equal.
    if (o == null || CreativeFile.class != o.getClass()) {
      return false;
    }

    final CreativeFile that = (CreativeFile) o;

    // The int fields are compared before the null-safe string checks; a null URL or MIME type
    // equals only another null.
    return width == that.width
      && height == that.height
      && Objects.equals(this.url, that.url)
      && Objects.equals(this.mimeType, that.mimeType);
  }

  @Override
  public final int getHeight() {
    return this.height;
  }

  @Override
  public final int getWidth() {
    return this.width;
  }

  @Override
  public final String getUrl() {
    return this.url;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(this.url, this.mimeType, this.width, this.height);
  }
}
