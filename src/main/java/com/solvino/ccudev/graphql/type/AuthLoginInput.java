/*
 * Holds the arguments of a login request and writes them as a GraphQL input object. A caller fills
 * a Builder, build() checks the required appName and password and creates the immutable value, and
 * marshaller() later writes it to an InputFieldWriter. The optional asp, account and email are
 * wrapped in Input so the wire form can tell a field left out from one set to null.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;

public final class AuthLoginInput implements InputType {
  /**
   * When never set, asp() returns null, the same as after asp(null); only the defined flag tells
   * the two apart.
   */
  public final Input<String> asp;

  public final AppName appName;

  public final Input<String> account;

  public final Input<String> email;

  public final String password;

  /**
   * Cache for hashCode(); transient, so it is not carried through Java serialization.
   */
  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public AuthLoginInput(Input<String> asp, AppName appName, Input<String> account, Input<String> email, String password) {
    this.asp = asp;
    this.appName = appName;
    this.account = account;
    this.email = email;
    this.password = password;
  }

  public String asp() {
    return asp.value;
  }

  public AppName appName() {
    return appName;
  }

  public String account() {
    return account.value;
  }

  public String email() {
    return email.value;
  }

  public String password() {
    return password;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Written only when defined: a Builder that never set asp omits the key, while asp(null)
        // sends an explicit null.
        if (asp.defined) {
          writer.writeString("asp", asp.value);
        }
        // Sent as the enum's rawValue string; build() keeps appName non-null, so this dereference
        // cannot meet null.
        writer.writeString("appName", appName.rawValue());
        if (account.defined) {
          writer.writeString("account", account.value);
        }
        if (email.defined) {
          writer.writeString("email", email.value);
        }
        writer.writeString("password", password);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthLoginInput) {
      AuthLoginInput that = (AuthLoginInput) o;
      // Dereferences every field, relying on build() for appName and password and on the Builder
      // defaults for the three Inputs.
      return this.asp.equals(that.asp)
       && this.appName.equals(that.appName)
       && this.account.equals(that.account)
       && this.email.equals(that.email)
       && this.password.equals(that.password);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Fold: start at 1, then for each field multiply by 1000003 and XOR its hash, wrapping on
      // int overflow; the first step gives 1000003 before asp is mixed in. appName's enum hash is
      // identity-based, so the result can differ between JVM runs.
      int h = 1;
      h *= 1000003;
      h ^= asp.hashCode();
      h *= 1000003;
      h ^= appName.hashCode();
      h *= 1000003;
      h ^= account.hashCode();
      h *= 1000003;
      h ^= email.hashCode();
      h *= 1000003;
      h ^= password.hashCode();
      $hashCode = h;
      // Set after $hashCode, so a reader that sees true also sees the stored hash.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public Input<String> asp = Input.absent();

    public AppName appName;

    public Input<String> account = Input.absent();

    public Input<String> email = Input.absent();

    public String password;

    public Builder() {
    }

    public Builder asp(String asp) {
      this.asp = Input.fromNullable(asp);
      return this;
    }

    public Builder aspInput(Input<String> asp) {
      // Lets a caller pass Input.absent() explicitly; a null wrapper is rejected at once with the
      // given message.
      this.asp = Utils.checkNotNull(asp, "asp == null");
      return this;
    }

    public Builder appName(AppName appName) {
      this.appName = appName;
      return this;
    }

    public Builder account(String account) {
      this.account = Input.fromNullable(account);
      return this;
    }

    public Builder accountInput(Input<String> account) {
      this.account = Utils.checkNotNull(account, "account == null");
      return this;
    }

    public Builder email(String email) {
      this.email = Input.fromNullable(email);
      return this;
    }

    public Builder emailInput(Input<String> email) {
      this.email = Utils.checkNotNull(email, "email == null");
      return this;
    }

    public Builder password(String password) {
      this.password = password;
      return this;
    }

    public AuthLoginInput build() {
      Utils.checkNotNull(appName, "appName == null");
      Utils.checkNotNull(password, "password == null");
      return new AuthLoginInput(asp, appName, account, email, password);
    }
  }
}
