/*
 * Represents a user's profile as read from a User object: a required id, name and type name, plus
 * an optional avatar, birthday, gender, phone and email. UserProfile.Mapper walks $responseFields
 * in order. It hands the nested avatarImage object to AvatarImage.Mapper, converts the gender
 * string to the Gender enum, and then builds the immutable UserProfile. marshaller reverses that
 * path, writing each field at the same index and the avatar through its own marshaller. Both
 * classes cache toString and hashCode after the first call, which relies on every field being
 * final.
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
import com.solvino.sunray.sunrayservice.type.Gender;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserProfile implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = "fragment userProfile on User {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  avatarImage {\n"
      + "    __typename\n"
      + "    imageUrl\n"
      + "    thumbnailUrl\n"
      + "  }\n"
      + "  birthday\n"
      + "  gender\n"
      + "  phone\n"
      + "  email\n"
      + "}";

  /**
   * Indices 0 to 7 are shared by marshal and map. id and birthday are custom scalars that go
   * through the reader's and writer's custom type handling, and only the first three entries are
   * non-optional.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("avatarImage", "avatarImage", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("birthday", "birthday", null, true, CustomType.LONGINT, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forEnum("gender", "gender", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("phone", "phone", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "User"));

  final String __typename;

  final String id;

  final String name;

  /**
   * Null when the response carries no avatarImage object.
   */
  final AvatarImage avatarImage;

  /**
   * Boxed so that a missing birthday stays null instead of becoming zero.
   */
  final Long birthday;

  final Gender gender;

  final String phone;

  final String email;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Only __typename, id and name are checked for null; the other five may be null and are stored
   * as given.
   */
  public UserProfile(final String __typename, final String id, final String name, final AvatarImage avatarImage, final Long birthday, final Gender gender, final String phone, final String email) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = Utils.checkNotNull(id, "id == null");
    this.name = Utils.checkNotNull(name, "name == null");
    this.avatarImage = avatarImage;
    this.birthday = birthday;
    this.gender = gender;
    this.phone = phone;
    this.email = email;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
    return this.id;
  }

  public String name() {
    return this.name;
  }

  public AvatarImage avatarImage() {
    return this.avatarImage;
  }

  public Long birthday() {
    return this.birthday;
  }

  public Gender gender() {
    return this.gender;
  }

  public String phone() {
    return this.phone;
  }

  public String email() {
    return this.email;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // The cast is needed because writeCustom takes a CustomTypeField. The entry at index 1 was
        // built by forCustomType, so the cast holds.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeString($responseFields[2], name);
        // A null avatar is passed on as a null marshaller rather than being dereferenced.
        writer.writeObject($responseFields[3], avatarImage != null ? avatarImage.marshaller() : null);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], birthday);
        // The enum is written as its rawValue string, the same form map reads back with
        // readString.
        writer.writeString($responseFields[5], gender != null ? gender.rawValue() : null);
        writer.writeString($responseFields[6], phone);
        writer.writeString($responseFields[7], email);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "UserProfile{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "avatarImage=" + avatarImage + ", "
        + "birthday=" + birthday + ", "
        + "gender=" + gender + ", "
        + "phone=" + phone + ", "
        + "email=" + email
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserProfile) {
      UserProfile that = (UserProfile) o;
      // Optional fields use a null-aware comparison: two nulls match, but a null and a value do
      // not.
      return this.__typename.equals(that.__typename)
       && this.id.equals(that.id)
       && this.name.equals(that.name)
       && ((this.avatarImage == null) ? (that.avatarImage == null) : this.avatarImage.equals(that.avatarImage))
       && ((this.birthday == null) ? (that.birthday == null) : this.birthday.equals(that.birthday))
       && ((this.gender == null) ? (that.gender == null) : this.gender.equals(that.gender))
       && ((this.phone == null) ? (that.phone == null) : this.phone.equals(that.phone))
       && ((this.email == null) ? (that.email == null) : this.email.equals(that.email));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // h starts at 1, and for each of the eight fields it is multiplied by 1000003 and then XORed
      // with that field's hash. A null field contributes 0, so a missing phone still changes h
      // through the multiply step.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= (avatarImage == null) ? 0 : avatarImage.hashCode();
      h *= 1000003;
      h ^= (birthday == null) ? 0 : birthday.hashCode();
      h *= 1000003;
      h ^= (gender == null) ? 0 : gender.hashCode();
      h *= 1000003;
      h ^= (phone == null) ? 0 : phone.hashCode();
      h *= 1000003;
      h ^= (email == null) ? 0 : email.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<UserProfile> {
    /**
     * Built once per UserProfile.Mapper and reused for every profile it maps.
     */
    final AvatarImage.Mapper avatarImageFieldMapper = new AvatarImage.Mapper();

    @Override
    public UserProfile map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      // readObject calls this ObjectReader with a reader positioned on the nested avatar object.
      final AvatarImage avatarImage = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<AvatarImage>() {
        @Override
        public AvatarImage read(ResponseReader reader) {
          return avatarImageFieldMapper.map(reader);
        }
      });
      // Assigning to Long relies on the custom type adapter for LONGINT returning a Long; any
      // other type would fail here with a ClassCastException.
      final Long birthday = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
      final String genderStr = reader.readString($responseFields[5]);
      final Gender gender;
      // A null gender string stays null and is never passed to Gender.safeValueOf.
      if (genderStr != null) {
        gender = Gender.safeValueOf(genderStr);
      } else {
        gender = null;
      }
      final String phone = reader.readString($responseFields[6]);
      final String email = reader.readString($responseFields[7]);
      return new UserProfile(__typename, id, name, avatarImage, birthday, gender, phone, email);
    }
  }

  /**
   * Holds the avatarImage sub-selection: a required __typename and two optional URL strings. Its
   * own $responseFields are indexed separately from UserProfile's.
   */
  public static class AvatarImage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("imageUrl", "imageUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("thumbnailUrl", "thumbnailUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String imageUrl;

    final String thumbnailUrl;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is required; a missing imageUrl or thumbnailUrl is stored as null.
     */
    public AvatarImage(final String __typename, final String imageUrl, final String thumbnailUrl) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.imageUrl = imageUrl;
      this.thumbnailUrl = thumbnailUrl;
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], imageUrl);
          writer.writeString($responseFields[2], thumbnailUrl);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AvatarImage{"
          + "__typename=" + __typename + ", "
          + "imageUrl=" + imageUrl + ", "
          + "thumbnailUrl=" + thumbnailUrl
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AvatarImage) {
        AvatarImage that = (AvatarImage) o;
        return this.__typename.equals(that.__typename)
         && ((this.imageUrl == null) ? (that.imageUrl == null) : this.imageUrl.equals(that.imageUrl))
         && ((this.thumbnailUrl == null) ? (that.thumbnailUrl == null) : this.thumbnailUrl.equals(that.thumbnailUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes in __typename, imageUrl and thumbnailUrl with the same multiply-by-1000003 and XOR
      // steps, with nulls counting as 0. The hash is stored before the flag is raised.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
        h *= 1000003;
        h ^= (thumbnailUrl == null) ? 0 : thumbnailUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AvatarImage> {
      @Override
      public AvatarImage map(ResponseReader reader) {
        // Reads through the reader handed in by UserProfile.Mapper's ObjectReader, so these
        // indices refer to fields of the avatar object, not of the user.
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readString($responseFields[1]);
        final String thumbnailUrl = reader.readString($responseFields[2]);
        return new AvatarImage(__typename, imageUrl, thumbnailUrl);
      }
    }
  }
}
