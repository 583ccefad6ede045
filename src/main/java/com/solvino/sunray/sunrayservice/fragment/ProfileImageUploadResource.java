/*
 * Carries an ImageUploadResource result as four required strings: the type name, an avatar URL, a
 * thumbnail URL and an image key. Mapper.map reads them by position from $responseFields and hands
 * them to the constructor, where any null string is rejected; marshaller writes the same four back
 * in the same order. Because every field is final, toString and hashCode are computed on first use
 * and cached in transient volatile fields, which start empty again after Java deserialization.
 */
package com.solvino.sunray.sunrayservice.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ProfileImageUploadResource implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = "fragment profileImageUploadResource on ImageUploadResource {\n"
      + "  __typename\n"
      + "  avatarUrl\n"
      + "  thumbnailUrl\n"
      + "  imgKey\n"
      + "}";

  /**
   * All four entries are non-optional strings. marshaller and Mapper address them by index 0 to 3,
   * so reordering this array changes which value each descriptor carries.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("avatarUrl", "avatarUrl", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("thumbnailUrl", "thumbnailUrl", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("imgKey", "imgKey", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "ImageUploadResource"));

  final String __typename;

  final String avatarUrl;

  final String thumbnailUrl;

  final String imgKey;

  /**
   * Cached on the first toString call; a race may build the string twice, but the fields are
   * final, so both builds are equal.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Argument order matches $responseFields, which Mapper relies on when it passes the values it
   * read.
   */
  public ProfileImageUploadResource(final String __typename, final String avatarUrl, final String thumbnailUrl, final String imgKey) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.avatarUrl = Utils.checkNotNull(avatarUrl, "avatarUrl == null");
    this.thumbnailUrl = Utils.checkNotNull(thumbnailUrl, "thumbnailUrl == null");
    this.imgKey = Utils.checkNotNull(imgKey, "imgKey == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public String avatarUrl() {
    return this.avatarUrl;
  }

  public String thumbnailUrl() {
    return this.thumbnailUrl;
  }

  public String imgKey() {
    return this.imgKey;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], avatarUrl);
        writer.writeString($responseFields[2], thumbnailUrl);
        writer.writeString($responseFields[3], imgKey);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "ProfileImageUploadResource{"
        + "__typename=" + __typename + ", "
        + "avatarUrl=" + avatarUrl + ", "
        + "thumbnailUrl=" + thumbnailUrl + ", "
        + "imgKey=" + imgKey
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProfileImageUploadResource) {
      ProfileImageUploadResource that = (ProfileImageUploadResource) o;
      // Compares all four strings, type name included, so two objects differing only in __typename
      // are not equal. No field can be null here because the constructor rejects null.
      return this.__typename.equals(that.__typename)
       && this.avatarUrl.equals(that.avatarUrl)
       && this.thumbnailUrl.equals(that.thumbnailUrl)
       && this.imgKey.equals(that.imgKey);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Uses the same fields as equals, combined as h = (h * 1000003) ^ fieldHash four times;
      // starting from 1, the first round gives 1000003 ^ __typename.hashCode().
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= avatarUrl.hashCode();
      h *= 1000003;
      h ^= thumbnailUrl.hashCode();
      h *= 1000003;
      h ^= imgKey.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<ProfileImageUploadResource> {
    @Override
    public ProfileImageUploadResource map(ResponseReader reader) {
      // Reads in descriptor order; any null read here makes the constructor fail rather than yield
      // a partial object.
      final String __typename = reader.readString($responseFields[0]);
      final String avatarUrl = reader.readString($responseFields[1]);
      final String thumbnailUrl = reader.readString($responseFields[2]);
      final String imgKey = reader.readString($responseFields[3]);
      return new ProfileImageUploadResource(__typename, avatarUrl, thumbnailUrl, imgKey);
    }
  }
}
