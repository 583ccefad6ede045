/*
 * Carries the details of a purchase to be checked and writes them as a GraphQL input object. Six
 * string fields are required and one, receipt, is optional. Builder collects the values; build()
 * checks every required one for null before calling the package-private constructor, so a built
 * instance always holds all six. marshaller() writes the required fields unconditionally and
 * receipt only when it is defined, while equals and hashCode cover all seven fields, with the hash
 * cached after its first computation.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class VerifyMapPurchaseInput implements InputType {
  private final String purchaseToken;

  private final String packageName;

  private final String productId;

  private final String vinNumber;

  private final String phoneId;

  private final String product;

  /**
   * The only optional field: an Input wrapper keeps "not given" apart from "given as null".
   */
  private final Input<String> receipt;

  /**
   * Memo flag for hashCode(); the fields are final, so a cached value stays valid for the life of
   * the object.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  VerifyMapPurchaseInput(String purchaseToken, String packageName, String productId,
      String vinNumber, String phoneId, String product, Input<String> receipt) {
    this.purchaseToken = purchaseToken;
    this.packageName = packageName;
    this.productId = productId;
    this.vinNumber = vinNumber;
    this.phoneId = phoneId;
    this.product = product;
    this.receipt = receipt;
  }

  public String purchaseToken() {
    return this.purchaseToken;
  }

  public String packageName() {
    return this.packageName;
  }

  public String productId() {
    return this.productId;
  }

  public String vinNumber() {
    return this.vinNumber;
  }

  public String phoneId() {
    return this.phoneId;
  }

  public String product() {
    return this.product;
  }

  /**
   * Returns null both when receipt was never set and when it was set to null.
   */
  public String receipt() {
    return this.receipt.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The six required fields are always written, in this fixed order, without any check,
        // relying on build() having rejected nulls.
        writer.writeString("purchaseToken", VerifyMapPurchaseInput.this.purchaseToken);
        writer.writeString("packageName", VerifyMapPurchaseInput.this.packageName);
        writer.writeString("productId", VerifyMapPurchaseInput.this.productId);
        writer.writeString("vinNumber", VerifyMapPurchaseInput.this.vinNumber);
        writer.writeString("phoneId", VerifyMapPurchaseInput.this.phoneId);
        writer.writeString("product", VerifyMapPurchaseInput.this.product);
        // receipt is skipped entirely when absent, so the request has no receipt key; a defined
        // null writes the key with a null value.
        if (VerifyMapPurchaseInput.this.receipt.defined) {
          writer.writeString("receipt", VerifyMapPurchaseInput.this.receipt.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // The fields are mixed one at a time: multiply by 1000003, then XOR the next field's hash.
    // Example: with purchaseToken hashing to 0, h is 1000003 after the first step, and the
    // remaining six fields are folded in the same way.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= purchaseToken.hashCode();
      h *= 1000003;
      h ^= packageName.hashCode();
      h *= 1000003;
      h ^= productId.hashCode();
      h *= 1000003;
      h ^= vinNumber.hashCode();
      h *= 1000003;
      h ^= phoneId.hashCode();
      h *= 1000003;
      h ^= product.hashCode();
      h *= 1000003;
      h ^= receipt.hashCode();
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
    if (o instanceof VerifyMapPurchaseInput) {
      VerifyMapPurchaseInput that = (VerifyMapPurchaseInput) o;
      // The required fields are dereferenced directly; this holds for instances made by build(),
      // which rejects null in any of them, while receipt is a wrapper that defaults to absent.
      return this.purchaseToken.equals(that.purchaseToken)
       && this.packageName.equals(that.packageName)
       && this.productId.equals(that.productId)
       && this.vinNumber.equals(that.vinNumber)
       && this.phoneId.equals(that.phoneId)
       && this.product.equals(that.product)
       && this.receipt.equals(that.receipt);
    }
    return false;
  }

  public static final class Builder {
    /**
     * The required builder fields start as null, so skipping any of their setters makes build()
     * throw.
     */
    private String purchaseToken;

    private String packageName;

    private String productId;

    private String vinNumber;

    private String phoneId;

    private String product;

    /**
     * Defaults to absent, meaning receipt is left out unless a setter is called.
     */
    private Input<String> receipt = Input.absent();

    Builder() {
    }

    public Builder purchaseToken(String purchaseToken) {
      this.purchaseToken = purchaseToken;
      return this;
    }

    public Builder packageName(String packageName) {
      this.packageName = packageName;
      return this;
    }

    public Builder productId(String productId) {
      this.productId = productId;
      return this;
    }

    public Builder vinNumber(String vinNumber) {
      this.vinNumber = vinNumber;
      return this;
    }

    public Builder phoneId(String phoneId) {
      this.phoneId = phoneId;
      return this;
    }

    public Builder product(String product) {
      this.product = product;
      return this;
    }

    public Builder receipt(String receipt) {
      // fromNullable marks receipt as defined even for a null argument, so receipt(null) sends an
      // explicit null rather than omitting the field.
      this.receipt = Input.fromNullable(receipt);
      return this;
    }

    public Builder receiptInput(Input<String> receipt) {
      // Takes a ready-made wrapper, for example Input.absent() to clear a receipt set earlier; a
      // null wrapper throws at once.
      this.receipt = Utils.checkNotNull(receipt, "receipt == null");
      return this;
    }

    public VerifyMapPurchaseInput build() {
      // The setters accept null without complaint, so this is the one place a missing required
      // value is caught; the first null found throws a NullPointerException naming that field, and
      // no object is created.
      Utils.checkNotNull(purchaseToken, "purchaseToken == null");
      Utils.checkNotNull(packageName, "packageName == null");
      Utils.checkNotNull(productId, "productId == null");
      Utils.checkNotNull(vinNumber, "vinNumber == null");
      Utils.checkNotNull(phoneId, "phoneId == null");
      Utils.checkNotNull(product, "product == null");
      return new VerifyMapPurchaseInput(purchaseToken, packageName, productId, vinNumber, phoneId, product, receipt);
    }
  }
}
