/*
 * Holds a journey from a GraphQL response as an immutable value with an optional nested preview
 * image, and converts it both ways between the response and Java objects. Mapper reads fields by
 * position from $responseFields and hands the previewImage object to a shared PreviewImage.Mapper.
 * marshaller() writes the same fields back at the same indexes, recursing into the image's own
 * marshaller when one is present. Only the type name and id are required at construction, while
 * title, previewImage and createdAt may be null; equals, hashCode and toString treat null as a
 * value of its own. String and hash results are cached after first use.
 */
package com.solvino.sunray.sunrayservice.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.sunray.sunrayservice.type.CustomType;

import java.util.Collections;
import java.util.Date;

public class MyJourney implements GraphqlFragment {
  /**
   * Query text for the fragment on Journey. Its selections must match $responseFields here and in
   * PreviewImage, field for field and in order.
   */
  public static final String FRAGMENT_DEFINITION = "fragment myJourney on Journey {\n"
      + "  __typename\n"
      + "  id\n"
      + "  title\n"
      + "  previewImage {\n"
      + "    __typename\n"
      + "    imageUrl\n"
      + "    thumbnailUrl\n"
      + "    width\n"
      + "    height\n"
      + "  }\n"
      + "  isPublic\n"
      + "  createdAt\n"
      + "  isCurrentUserCollect\n"
      + "}";

  /**
   * The boolean after the null argument marks a field optional. title, previewImage and createdAt
   * pass true and may be absent, while __typename, id and the two flags pass false. id is read
   * through the ID custom type and createdAt through DATETIME.
   */
  final static ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("previewImage", "previewImage", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isPublic", "isPublic", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isCurrentUserCollect", "isCurrentUserCollect", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  final String __typename;

  final String id;

  final String title;

  final PreviewImage previewImage;

  /**
   * Being primitive, this field always holds a value. Mapper unboxes the Boolean read from the
   * response, which would throw NullPointerException if the reader returned null.
   */
  final boolean isPublic;

  final Date createdAt;

  final boolean isCurrentUserCollect;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Tells a computed hash of 0 apart from one not yet computed. It is written after $hashCode, so
   * a thread that reads true through this volatile field also sees the stored hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  public MyJourney(String __typename, String id, String title,
      PreviewImage previewImage, boolean isPublic, Date createdAt,
      boolean isCurrentUserCollect) {
    // Only these two are checked. The nullable fields are stored as given, and the booleans cannot
    // be null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = Utils.checkNotNull(id, "id == null");
    this.title = title;
    this.previewImage = previewImage;
    this.isPublic = isPublic;
    this.createdAt = createdAt;
    this.isCurrentUserCollect = isCurrentUserCollect;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
    return this.id;
  }

  public String title() {
    return this.title;
  }

  public PreviewImage previewImage() {
    return this.previewImage;
  }

  public boolean isPublic() {
    return this.isPublic;
  }

  public Date createdAt() {
    return this.createdAt;
  }

  public boolean isCurrentUserCollect() {
    return this.isCurrentUserCollect;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], MyJourney.this.__typename);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], MyJourney.this.id);
        writer.writeString($responseFields[2], MyJourney.this.title);
        // An absent image is written as a null object, which avoids calling marshaller() on null.
        writer.writeObject($responseFields[3], MyJourney.this.previewImage != null ? MyJourney.this.previewImage.marshaller() : null);
        writer.writeBoolean($responseFields[4], MyJourney.this.isPublic);
        // createdAt may be null here and is passed to the writer as is for the DATETIME field.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], MyJourney.this.createdAt);
        writer.writeBoolean($responseFields[6], MyJourney.this.isCurrentUserCollect);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // Built once on first call. Null fields print as the text null, and the Date uses its own
      // toString.
      $toString = "MyJourney{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "previewImage=" + previewImage + ", "
        + "isPublic=" + isPublic + ", "
        + "createdAt=" + createdAt + ", "
        + "isCurrentUserCollect=" + isCurrentUserCollect
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MyJourney) {
      MyJourney that = (MyJourney) o;
      return this.__typename.equals(that.__typename)
       && this.id.equals(that.id)
       && (this.title == null ? that.title == null : this.title.equals(that.title))
       && (this.previewImage == null ? that.previewImage == null : this.previewImage.equals(that.previewImage))
       && this.isPublic == that.isPublic
       && (this.createdAt == null ? that.createdAt == null : this.createdAt.equals(that.createdAt))
       && this.isCurrentUserCollect == that.isCurrentUserCollect;
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      // A null field contributes 0, so the xor leaves h unchanged and only the preceding multiply
      // takes effect.
      h ^= (title == null) ? 0 : title.hashCode();
      h *= 1000003;
      h ^= (previewImage == null) ? 0 : previewImage.hashCode();
      h *= 1000003;
      // Boolean hashes are 1231 for true and 1237 for false, so a false flag still mixes in a
      // nonzero value.
      h ^= Boolean.valueOf(isPublic).hashCode();
      h *= 1000003;
      h ^= (createdAt == null) ? 0 : createdAt.hashCode();
      h *= 1000003;
      h ^= Boolean.valueOf(isCurrentUserCollect).hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Image attached to a journey. imageUrl is required, while the thumbnail and both dimensions may
   * be missing.
   */
  public static class PreviewImage {
    final static ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("imageUrl", "imageUrl", null, false, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("thumbnailUrl", "thumbnailUrl", null, true, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("width", "width", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("height", "height", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String imageUrl;

    final String thumbnailUrl;

    final Integer width;

    final Integer height;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PreviewImage(String __typename, String imageUrl,
        String thumbnailUrl, Integer width, Integer height) {
      // Only the type name and image URL are enforced, so a preview without a thumbnail or size
      // can still be built.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.imageUrl = Utils.checkNotNull(imageUrl, "imageUrl == null");
      this.thumbnailUrl = thumbnailUrl;
      this.width = width;
      this.height = height;
    }

    public String __typename() {
      return this.__typename;
    }

    public String imageUrl() {
      return this.imageUrl;
    }

    public String thumbnailUrl() {
      return this.thumbnailUrl;
    }

    public Integer width() {
      return this.width;
    }

    public Integer height() {
      return this.height;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], PreviewImage.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], PreviewImage.this.imageUrl);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], PreviewImage.this.thumbnailUrl);
          // width and height are boxed Integers that may be null, and they are passed to writeInt
          // unchanged.
          writer.writeInt($responseFields[3], PreviewImage.this.width);
          writer.writeInt($responseFields[4], PreviewImage.this.height);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PreviewImage{"
          + "__typename=" + __typename + ", "
          + "imageUrl=" + imageUrl + ", "
          + "thumbnailUrl=" + thumbnailUrl + ", "
          + "width=" + width + ", "
          + "height=" + height
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PreviewImage) {
        PreviewImage that = (PreviewImage) o;
        // Required fields compare directly, and the three optional ones use the null-aware form.
        // For example, two images with no width still match if every other field agrees.
        return this.__typename.equals(that.__typename)
         && this.imageUrl.equals(that.imageUrl)
         && (this.thumbnailUrl == null ? that.thumbnailUrl == null : this.thumbnailUrl.equals(that.thumbnailUrl))
         && (this.width == null ? that.width == null : this.width.equals(that.width))
         && (this.height == null ? that.height == null : this.height.equals(that.height));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= imageUrl.hashCode();
        h *= 1000003;
        // For an image whose optional fields are all null, each of the last three steps only
        // multiplies by 1000003.
        h ^= (thumbnailUrl == null) ? 0 : thumbnailUrl.hashCode();
        h *= 1000003;
        h ^= (width == null) ? 0 : width.hashCode();
        h *= 1000003;
        h ^= (height == null) ? 0 : height.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PreviewImage> {
      @Override
      public PreviewImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // imageUrl and thumbnailUrl use the URL custom type, and the casts assume its adapter
        // yields a String.
        final String imageUrl = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String thumbnailUrl = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // Kept boxed, so a null from the reader passes through to the nullable field without
        // unboxing.
        final Integer width = reader.readInt($responseFields[3]);
        final Integer height = reader.readInt($responseFields[4]);
        return new PreviewImage(__typename, imageUrl, thumbnailUrl, width, height);
      }
    }
  }

  public static final class Mapper implements ResponseFieldMapper<MyJourney> {
    /**
     * Created once per Mapper and reused for every journey's preview image.
     */
    final PreviewImage.Mapper previewImageFieldMapper = new PreviewImage.Mapper();

    @Override
    public MyJourney map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String title = reader.readString($responseFields[2]);
      // The callback forwards the nested reader to the shared PreviewImage mapper. The result may
      // be null because previewImage is optional.
      final PreviewImage previewImage = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<PreviewImage>() {
        @Override
        public PreviewImage read(ResponseReader reader) {
          return previewImageFieldMapper.map(reader);
        }
      });
      // Unboxed into a primitive. The field is declared non-optional, so a null from the reader
      // would throw here rather than default to false.
      final boolean isPublic = reader.readBoolean($responseFields[4]);
      final Date createdAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
      final boolean isCurrentUserCollect = reader.readBoolean($responseFields[6]);
      return new MyJourney(__typename, id, title, previewImage, isPublic, createdAt, isCurrentUserCollect);
    }
  }
}
