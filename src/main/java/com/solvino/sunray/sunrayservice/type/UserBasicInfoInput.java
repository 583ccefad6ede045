/*
 * Holds the five optional user-profile fields of a GraphQL input object and writes them out for a
 * request. A Builder starts every field as absent, its setters replace them, and build() hands the
 * five Input wrappers to the package-private constructor as they are. marshaller() later emits
 * only the fields whose Input is defined, so a field never touched on the Builder is left out of
 * the request while one set to null is written as an explicit null. equals and hashCode work on
 * the same wrappers, and the hash is cached after the first call.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class UserBasicInfoInput implements InputType {
  /**
   * Each field is an Input wrapper rather than a bare value so that "not given" and "given as
   * null" stay distinct; built through Builder, the wrapper itself is never null.
   */
  private final Input<String> displayName;

  private final Input<String> imgKey;

  private final Input<String> phone;

  private final Input<Long> birthday;

  private final Input<String> gender;

  /**
   * Cache for hashCode(); all fields are final, so the hash cannot change, and two threads racing
   * on the first call just compute and store the same number.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  UserBasicInfoInput(Input<String> displayName, Input<String> imgKey, Input<String> phone,
      Input<Long> birthday, Input<String> gender) {
    this.displayName = displayName;
    this.imgKey = imgKey;
    this.phone = phone;
    this.birthday = birthday;
    this.gender = gender;
  }

  /**
   * Each accessor unwraps its Input and returns null both for an absent field and for one set to
   * null, so callers cannot tell those cases apart here.
   */
  public String displayName() {
    return this.displayName.value;
  }

  public String imgKey() {
    return this.imgKey.value;
  }

  public String phone() {
    return this.phone.value;
  }

  public Long birthday() {
    return this.birthday.value;
  }

  public String gender() {
    return this.gender.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Checking defined, not the value, means an absent field adds no key at all, while a
        // defined null still writes the key with a null value.
        if (UserBasicInfoInput.this.displayName.defined) {
          writer.writeString("displayName", UserBasicInfoInput.this.displayName.value);
        }
        if (UserBasicInfoInput.this.imgKey.defined) {
          writer.writeString("imgKey", UserBasicInfoInput.this.imgKey.value);
        }
        if (UserBasicInfoInput.this.phone.defined) {
          writer.writeString("phone", UserBasicInfoInput.this.phone.value);
        }
        if (UserBasicInfoInput.this.birthday.defined) {
          // birthday goes through writeCustom with CustomType.LONGINT, so the writer encodes it as
          // that custom scalar rather than as a plain string; a null value is passed on as null.
          writer.writeCustom("birthday", CustomType.LONGINT, UserBasicInfoInput.this.birthday.value != null ? (Long) UserBasicInfoInput.this.birthday.value : null);
        }
        if (UserBasicInfoInput.this.gender.defined) {
          writer.writeString("gender", UserBasicInfoInput.this.gender.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Example: h starts at 1, becomes 1000003 after the first multiply, is XORed with
    // displayName's hash, then the multiply and XOR repeat for each later field, with int overflow
    // wrapping silently.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= displayName.hashCode();
      h *= 1000003;
      h ^= imgKey.hashCode();
      h *= 1000003;
      h ^= phone.hashCode();
      h *= 1000003;
      h ^= birthday.hashCode();
      h *= 1000003;
      h ^= gender.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserBasicInfoInput) {
      UserBasicInfoInput that = (UserBasicInfoInput) o;
      // Compares each wrapper with its own equals, in declaration order, stopping at the first
      // mismatch.
      return this.displayName.equals(that.displayName)
       && this.imgKey.equals(that.imgKey)
       && this.phone.equals(that.phone)
       && this.birthday.equals(that.birthday)
       && this.gender.equals(that.gender);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Every field starts absent, so a field without a setter call is simply not sent.
     */
    private Input<String> displayName = Input.absent();

    private Input<String> imgKey = Input.absent();

    private Input<String> phone = Input.absent();

    private Input<Long> birthday = Input.absent();

    private Input<String> gender = Input.absent();

    Builder() {
    }

    public Builder displayName(String displayName) {
      // Input.fromNullable marks the field as defined even when the argument is null, so calling
      // displayName(null) sends an explicit null instead of omitting the field.
      this.displayName = Input.fromNullable(displayName);
      return this;
    }

    public Builder imgKey(String imgKey) {
      this.imgKey = Input.fromNullable(imgKey);
      return this;
    }

    public Builder phone(String phone) {
      this.phone = Input.fromNullable(phone);
      return this;
    }

    public Builder birthday(Long birthday) {
      this.birthday = Input.fromNullable(birthday);
      return this;
    }

    public Builder gender(String gender) {
      this.gender = Input.fromNullable(gender);
      return this;
    }

    public Builder displayNameInput(Input<String> displayName) {
      // The *Input setters accept a ready-made wrapper, which lets a caller reset a field with
      // Input.absent(); a null wrapper is rejected at once with a NullPointerException.
      this.displayName = Utils.checkNotNull(displayName, "displayName == null");
      return this;
    }

    public Builder imgKeyInput(Input<String> imgKey) {
      this.imgKey = Utils.checkNotNull(imgKey, "imgKey == null");
      return this;
    }

    public Builder phoneInput(Input<String> phone) {
      this.phone = Utils.checkNotNull(phone, "phone == null");
      return this;
    }

    public Builder birthdayInput(Input<Long> birthday) {
      this.birthday = Utils.checkNotNull(birthday, "birthday == null");
      return this;
    }

    public Builder genderInput(Input<String> gender) {
      this.gender = Utils.checkNotNull(gender, "gender == null");
      return this;
    }

    public UserBasicInfoInput build() {
      // No field is required, so build() never fails and an empty Builder yields an object that
      // marshals no fields at all.
      return new UserBasicInfoInput(displayName, imgKey, phone, birthday, gender);
    }
  }
}
