/*
 * Builds a filter whose three fields, authorId, keyword and createdAtAfterMs, are all optional and
 * each stored as an Input wrapper that starts absent. Callers set values on the Builder either
 * plainly or as ready Input objects, and build() passes the wrappers through without checks.
 * marshaller() writes only the defined fields: authorId as the ID custom scalar, keyword as a
 * string and createdAtAfterMs as LONGINT. equals() and a memoized hashCode() cover the three
 * wrappers.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class QueryJourneyFilterInput implements InputType {
  private final Input<String> authorId;

  private final Input<String> keyword;

  private final Input<Long> createdAtAfterMs;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  QueryJourneyFilterInput(Input<String> authorId, Input<String> keyword,
      Input<Long> createdAtAfterMs) {
    this.authorId = authorId;
    this.keyword = keyword;
    this.createdAtAfterMs = createdAtAfterMs;
  }

  /**
   * Returns the unwrapped value, so an absent authorId and an explicit null both read as null.
   */
  public String authorId() {
    return this.authorId.value;
  }

  public String keyword() {
    return this.keyword.value;
  }

  public Long createdAtAfterMs() {
    return this.createdAtAfterMs.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Each field is tested for definedness on its own, so any subset can be sent; with nothing
        // set, the object marshals with no fields.
        if (authorId.defined) {
          writer.writeCustom("authorId", CustomType.ID, authorId.value != null ? authorId.value : null);
        }
        if (keyword.defined) {
          writer.writeString("keyword", keyword.value);
        }
        if (createdAtAfterMs.defined) {
          writer.writeCustom("createdAtAfterMs", CustomType.LONGINT, createdAtAfterMs.value != null ? createdAtAfterMs.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Cached after first use. It runs three rounds of multiply-by-1000003 then XOR, in the order
    // authorId, keyword, createdAtAfterMs.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= authorId.hashCode();
      h *= 1000003;
      h ^= keyword.hashCode();
      h *= 1000003;
      h ^= createdAtAfterMs.hashCode();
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
    if (o instanceof QueryJourneyFilterInput) {
      QueryJourneyFilterInput that = (QueryJourneyFilterInput) o;
      return this.authorId.equals(that.authorId)
       && this.keyword.equals(that.keyword)
       && this.createdAtAfterMs.equals(that.createdAtAfterMs);
    }
    return false;
  }

  public static final class Builder {
    /**
     * All three fields default to absent, which is why build() can skip validation.
     */
    private Input<String> authorId = Input.absent();

    private Input<String> keyword = Input.absent();

    private Input<Long> createdAtAfterMs = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the field as defined even for null, so authorId(null) sends an
     * explicit null rather than omitting the field.
     */
    public Builder authorId(String authorId) {
      this.authorId = Input.fromNullable(authorId);
      return this;
    }

    public Builder keyword(String keyword) {
      this.keyword = Input.fromNullable(keyword);
      return this;
    }

    public Builder createdAtAfterMs(Long createdAtAfterMs) {
      this.createdAtAfterMs = Input.fromNullable(createdAtAfterMs);
      return this;
    }

    /**
     * Sets {@link Input} optional argument. This value is mutually exclusive with 
     * {@link #authorId(String)} (a variable can be set to null for graphql mutation).
     */
    public Builder authorIdInput(Input<String> authorId) {
      // Null-checks the wrapper, not its contents. Passing Input.absent() here removes a value set
      // earlier by authorId(String).
      this.authorId = Utils.checkNotNull(authorId, "authorId == null");
      return this;
    }

    /**
     * Sets {@link Input} optional argument. This value is mutually exclusive with 
     * {@link #keyword(String)} (a variable can be set to null for graphql mutation).
     */
    public Builder keywordInput(Input<String> keyword) {
      this.keyword = Utils.checkNotNull(keyword, "keyword == null");
      return this;
    }

    /**
     * Sets {@link Input} optional argument. This value is mutually exclusive with 
     * {@link #createdAtAfterMs(Long)} (a variable can be set to null for graphql mutation).
     */
    public Builder createdAtAfterMsInput(Input<Long> createdAtAfterMs) {
      this.createdAtAfterMs = Utils.checkNotNull(createdAtAfterMs, "createdAtAfterMs == null");
      return this;
    }

    /**
     * No field is required, so this performs no checks; an untouched Builder yields a filter with
     * all three fields absent.
     */
    public QueryJourneyFilterInput build() {
      return new QueryJourneyFilterInput(authorId, keyword, createdAtAfterMs);
    }
  }
}
