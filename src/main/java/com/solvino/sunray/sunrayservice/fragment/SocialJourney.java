/*
 * Turns one GraphQL "Journey" fragment response into immutable value objects and writes them back
 * out. The top-level Mapper reads the nine fields in the order of $responseFields and hands the
 * nested previewImage and author objects to their own mappers. The Author mapper in turn hands
 * avatarImage to the AvatarImage mapper. Each object's marshaller writes the same fields back by
 * the same array indices. Constructors reject null for every field not marked optional. toString
 * and hashCode are computed once per instance and cached in volatile fields.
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

public class SocialJourney implements GraphqlFragment {
    /**
     * The selection set here must stay in step with the descriptor arrays: the nine top-level
     * fields match $responseFields in order, and the nested selections match the arrays of
     * PreviewImage, Author and AvatarImage, so adding or moving a field means editing both.
     */
    public static final String FRAGMENT_DEFINITION = "fragment socialJourney on Journey {\n"
            + "  __typename\n"
            + "  id\n"
            + "  title\n"
            + "  previewImage {\n"
            + "    __typename\n"
            + "    imageUrl\n"
            + "    width\n"
            + "    height\n"
            + "  }\n"
            + "  author {\n"
            + "    __typename\n"
            + "    id\n"
            + "    avatarImage {\n"
            + "      __typename\n"
            + "      imageUrl\n"
            + "    }\n"
            + "    name\n"
            + "  }\n"
            + "  likesCount\n"
            + "  commentsCount\n"
            + "  collectsCount\n"
            + "  isCurrentUserLike\n"
            + "}";

    /**
     * Positions 0 to 8 are used by bare index in marshaller() and Mapper.map, so reordering
     * entries breaks both. The boolean argument is true only for title and previewImage, the two
     * fields the constructor lets be null. Index 1 is built with forCustomType, which is what
     * makes the CustomTypeField casts below hold.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()), ResponseField.forString("title", "title", null, true, Collections.emptyList()), ResponseField.forObject("previewImage", "previewImage", null, true, Collections.emptyList()), ResponseField.forObject("author", "author", null, false, Collections.emptyList()), ResponseField.forInt("likesCount", "likesCount", null, false, Collections.emptyList()), ResponseField.forInt("commentsCount", "commentsCount", null, false, Collections.emptyList()), ResponseField.forInt("collectsCount", "collectsCount", null, false, Collections.emptyList()), ResponseField.forBoolean("isCurrentUserLike", "isCurrentUserLike", null, false, Collections.emptyList())};

    final String __typename;

    final String id;

    /**
     * May be null; the constructor does not check it.
     */
    final String title;

    final PreviewImage previewImage;

    final Author author;

    /**
     * Stored as primitives, so the three counts and the like flag can never be null once an
     * instance exists.
     */
    final int likesCount;

    final int commentsCount;

    final int collectsCount;

    final boolean isCurrentUserLike;

    /**
     * Built on the first toString call and reused afterwards; every field is final, so the cached
     * text cannot go stale.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Separate flag so that a computed hash of 0 is not mistaken for a hash that has not been
     * computed yet.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Throws on a null __typename, id or author; title and previewImage pass through unchecked,
     * matching their optional descriptors.
     */
    public SocialJourney(String __typename, String id, String title, PreviewImage previewImage, Author author, int likesCount, int commentsCount, int collectsCount, boolean isCurrentUserLike) {
        this.__typename = Utils.checkNotNull(__typename, "__typename == null");
        this.id = Utils.checkNotNull(id, "id == null");
        this.title = title;
        this.previewImage = previewImage;
        this.author = Utils.checkNotNull(author, "author == null");
        this.likesCount = likesCount;
        this.commentsCount = commentsCount;
        this.collectsCount = collectsCount;
        this.isCurrentUserLike = isCurrentUserLike;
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

    public Author author() {
        return this.author;
    }

    public int likesCount() {
        return this.likesCount;
    }

    public int commentsCount() {
        return this.commentsCount;
    }

    public int collectsCount() {
        return this.collectsCount;
    }

    public boolean isCurrentUserLike() {
        return this.isCurrentUserLike;
    }

    /**
     * Each call returns a new marshaller bound to this instance; it writes the fields in
     * descriptor order, so a writer sees them exactly as Mapper.map reads them.
     */
    public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
            public void marshal(ResponseWriter writer) {
                writer.writeString($responseFields[0], __typename);
                // The cast works only while index 1 stays a forCustomType descriptor; otherwise it
                // throws ClassCastException.
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
                writer.writeString($responseFields[2], title);
                // previewImage may be null, so its marshaller is requested only when present and a
                // null object is written otherwise.
                writer.writeObject($responseFields[3], previewImage != null ? previewImage.marshaller() : null);
                // No null check here because the constructor guarantees author is present.
                writer.writeObject($responseFields[4], author.marshaller());
                writer.writeInt($responseFields[5], likesCount);
                writer.writeInt($responseFields[6], commentsCount);
                writer.writeInt($responseFields[7], collectsCount);
                writer.writeBoolean($responseFields[8], isCurrentUserLike);
            }
        };
    }

    /**
     * Two threads may both build the string at once; both produce the same text from the final
     * fields, so the race only costs extra work.
     */
    public String toString() {
        if (this.$toString == null)
            this.$toString = "SocialJourney{__typename=" + this.__typename + ", id=" + this.id + ", title=" + this.title + ", previewImage=" + this.previewImage + ", author=" + this.author + ", likesCount=" + this.likesCount + ", commentsCount=" + this.commentsCount + ", collectsCount=" + this.collectsCount + ", isCurrentUserLike=" + this.isCurrentUserLike + "}";
        return this.$toString;
    }

    /**
     * Only title and previewImage need null-aware comparison; the other reference fields are
     * non-null by construction. Nested objects compare by value through their own equals, so two
     * journeys with equal-valued authors are equal.
     */
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (o instanceof SocialJourney) {
            SocialJourney that = (SocialJourney) o;
            return (this.__typename.equals(that.__typename) && this.id
                    .equals(that.id) && ((this.title == null) ? (that.title == null) : this.title.equals(that.title)) && ((this.previewImage == null) ? (that.previewImage == null) : this.previewImage
                    .equals(that.previewImage)) && this.author
                    .equals(that.author) && this.likesCount == that.likesCount && this.commentsCount == that.commentsCount && this.collectsCount == that.collectsCount && this.isCurrentUserLike == that.isCurrentUserLike);
        }
        return false;
    }

    /**
     * Multiplies by 1000003 and XORs in each field's hash, in field order, so equal objects always
     * hash alike, as equals requires. A null optional field contributes 0.
     */
    public int hashCode() {
        if (!this.$hashCodeMemoized) {
            // Example: if __typename has hash 97, h goes 1 to 1000003 to 999970 after the XOR. The
            // next multiply overflows and wraps in int arithmetic, which is expected.
            int h = 1;
            h *= 1000003;
            h ^= this.__typename.hashCode();
            h *= 1000003;
            h ^= this.id.hashCode();
            h *= 1000003;
            h ^= ((this.title == null) ? 0 : this.title.hashCode());
            h *= 1000003;
            h ^= ((this.previewImage == null) ? 0 : this.previewImage.hashCode());
            h *= 1000003;
            h ^= this.author.hashCode();
            h *= 1000003;
            h ^= this.likesCount;
            h *= 1000003;
            h ^= this.commentsCount;
            h *= 1000003;
            h ^= this.collectsCount;
            h *= 1000003;
            // A Boolean hashes to 1231 for true and 1237 for false, so the flag still changes the
            // result.
            h ^= Boolean.valueOf(this.isCurrentUserLike).hashCode();
            // The hash is written before the volatile flag is set. A thread that sees the flag as
            // true therefore also sees the finished value.
            this.$hashCode = h;
            this.$hashCodeMemoized = true;
        }
        return this.$hashCode;
    }

    /**
     * Holds the optional preview image; width and height are boxed Integers so a missing size
     * stays null instead of becoming 0.
     */
    public static class PreviewImage {
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forCustomType("imageUrl", "imageUrl", null, false, CustomType.URL, Collections.emptyList()), ResponseField.forInt("width", "width", null, true, Collections.emptyList()), ResponseField.forInt("height", "height", null, true, Collections.emptyList())};

        final String __typename;

        final String imageUrl;

        final Integer width;

        final Integer height;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public PreviewImage(String __typename, String imageUrl, Integer width, Integer height) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            // imageUrl is required; only the two dimensions may be null.
            this.imageUrl = Utils.checkNotNull(imageUrl, "imageUrl == null");
            this.width = width;
            this.height = height;
        }

        public String __typename() {
            return this.__typename;
        }

        public String imageUrl() {
            return this.imageUrl;
        }

        public Integer width() {
            return this.width;
        }

        public Integer height() {
            return this.height;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], SocialJourney.PreviewImage.this.__typename);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], SocialJourney.PreviewImage.this.imageUrl);
                    // The boxed Integer goes to the writer as is, so a null width is written as
                    // null.
                    writer.writeInt($responseFields[2], SocialJourney.PreviewImage.this.width);
                    writer.writeInt($responseFields[3], SocialJourney.PreviewImage.this.height);
                }
            };
        }

        public String toString() {
            if (this.$toString == null)
                this.$toString = "PreviewImage{__typename=" + this.__typename + ", imageUrl=" + this.imageUrl + ", width=" + this.width + ", height=" + this.height + "}";
            return this.$toString;
        }

        /**
         * Width and height are compared null-aware; two images missing the same dimension are
         * equal.
         */
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof SocialJourney.PreviewImage) {
                SocialJourney.PreviewImage that = (SocialJourney.PreviewImage) o;
                return (this.__typename.equals(that.__typename) && this.imageUrl
                        .equals(that.imageUrl) && ((this.width == null) ? (that.width == null) : this.width.equals(that.width)) && ((this.height == null) ? (that.height == null) : this.height
                        .equals(that.height)));
            }
            return false;
        }

        /**
         * Same hashing scheme as the outer class, with 0 standing in for a null dimension.
         */
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= this.imageUrl.hashCode();
                h *= 1000003;
                h ^= ((this.width == null) ? 0 : this.width.hashCode());
                h *= 1000003;
                h ^= ((this.height == null) ? 0 : this.height.hashCode());
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Stateless, so a single instance can map any number of preview images.
         */
        public static final class Mapper implements ResponseFieldMapper<PreviewImage> {
            public SocialJourney.PreviewImage map(ResponseReader reader) {
                String __typename = reader.readString(SocialJourney.PreviewImage.$responseFields[0]);
                String imageUrl = reader.readCustomType((ResponseField.CustomTypeField) SocialJourney.PreviewImage.$responseFields[1]);
                // Kept as Integer, unlike the outer counts, because these descriptors are optional
                // and the value may be absent.
                Integer width = reader.readInt(SocialJourney.PreviewImage.$responseFields[2]);
                Integer height = reader.readInt(SocialJourney.PreviewImage.$responseFields[3]);
                return new SocialJourney.PreviewImage(__typename, imageUrl, width, height);
            }
        }
    }

    /**
     * Journey author, which is always present; only its avatar is optional.
     */
    public static class Author {
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()), ResponseField.forObject("avatarImage", "avatarImage", null, true, Collections.emptyList()), ResponseField.forString("name", "name", null, false, Collections.emptyList())};

        final String __typename;

        final String id;

        final AvatarImage avatarImage;

        final String name;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Throws on a null __typename, id or name; a null avatarImage is accepted.
         */
        public Author(String __typename, String id, AvatarImage avatarImage, String name) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
            this.avatarImage = avatarImage;
            this.name = Utils.checkNotNull(name, "name == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public String id() {
            return this.id;
        }

        public AvatarImage avatarImage() {
            return this.avatarImage;
        }

        public String name() {
            return this.name;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], SocialJourney.Author.this.__typename);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], SocialJourney.Author.this.id);
                    // The avatar's marshaller is requested only when an avatar exists; otherwise a
                    // null object is written.
                    writer.writeObject($responseFields[2], SocialJourney.Author.this.avatarImage != null ? SocialJourney.Author.this.avatarImage.marshaller() : null);
                    writer.writeString($responseFields[3], SocialJourney.Author.this.name);
                }
            };
        }

        public String toString() {
            if (this.$toString == null)
                this.$toString = "Author{__typename=" + this.__typename + ", id=" + this.id + ", avatarImage=" + this.avatarImage + ", name=" + this.name + "}";
            return this.$toString;
        }

        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof SocialJourney.Author) {
                SocialJourney.Author that = (SocialJourney.Author) o;
                // Only avatarImage may be null, so only it needs the null-aware branch.
                return (this.__typename.equals(that.__typename) && this.id
                        .equals(that.id) && ((this.avatarImage == null) ? (that.avatarImage == null) : this.avatarImage
                        .equals(that.avatarImage)) && this.name
                        .equals(that.name));
            }
            return false;
        }

        /**
         * Follows the same multiply-and-XOR scheme, with a null avatar adding 0.
         */
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= this.id.hashCode();
                h *= 1000003;
                h ^= ((this.avatarImage == null) ? 0 : this.avatarImage.hashCode());
                h *= 1000003;
                h ^= this.name.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Creates one AvatarImage mapper per Author mapper and reuses it for every author it
         * reads.
         */
        public static final class Mapper implements ResponseFieldMapper<Author> {
            final SocialJourney.AvatarImage.Mapper avatarImageFieldMapper = new SocialJourney.AvatarImage.Mapper();

            public SocialJourney.Author map(ResponseReader reader) {
                String __typename = reader.readString(SocialJourney.Author.$responseFields[0]);
                String id = reader.readCustomType((ResponseField.CustomTypeField) SocialJourney.Author.$responseFields[1]);
                // The reader calls the callback with a nested reader positioned on the avatarImage
                // object, which the shared mapper turns into an AvatarImage.
                SocialJourney.AvatarImage avatarImage = reader.readObject(SocialJourney.Author.$responseFields[2], new ResponseReader.ObjectReader<SocialJourney.AvatarImage>() {
                    public SocialJourney.AvatarImage read(ResponseReader reader) {
                        return SocialJourney.Author.Mapper.this.avatarImageFieldMapper.map(reader);
                    }
                });
                String name = reader.readString(SocialJourney.Author.$responseFields[3]);
                // The constructor repeats the null checks, so a response missing __typename, id or
                // name fails here.
                return new SocialJourney.Author(__typename, id, avatarImage, name);
            }
        }
    }

    /**
     * Avatar of an author; both of its fields are required.
     */
    public static class AvatarImage {
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forCustomType("imageUrl", "imageUrl", null, false, CustomType.URL, Collections.emptyList())};

        final String __typename;

        final String imageUrl;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public AvatarImage(String __typename, String imageUrl) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            // Both fields are checked here, which is why equals and hashCode below can call them
            // directly without null tests.
            this.imageUrl = Utils.checkNotNull(imageUrl, "imageUrl == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public String imageUrl() {
            return this.imageUrl;
        }

        /**
         * Writes the two fields in descriptor order; index 1 is the URL custom type, hence the
         * cast.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], SocialJourney.AvatarImage.this.__typename);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], SocialJourney.AvatarImage.this.imageUrl);
                }
            };
        }

        public String toString() {
            if (this.$toString == null)
                this.$toString = "AvatarImage{__typename=" + this.__typename + ", imageUrl=" + this.imageUrl + "}";
            return this.$toString;
        }

        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof SocialJourney.AvatarImage) {
                SocialJourney.AvatarImage that = (SocialJourney.AvatarImage) o;
                return (this.__typename.equals(that.__typename) && this.imageUrl.equals(that.imageUrl));
            }
            return false;
        }

        /**
         * Two fields combined with the same scheme; the first step is the worked example given for
         * the outer hashCode.
         */
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= this.imageUrl.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Reads __typename and the URL custom value, then builds through the checked constructor.
         */
        public static final class Mapper implements ResponseFieldMapper<AvatarImage> {
            public SocialJourney.AvatarImage map(ResponseReader reader) {
                String __typename = reader.readString(SocialJourney.AvatarImage.$responseFields[0]);
                String imageUrl = reader.readCustomType((ResponseField.CustomTypeField) SocialJourney.AvatarImage.$responseFields[1]);
                return new SocialJourney.AvatarImage(__typename, imageUrl);
            }
        }
    }

    /**
     * Reads a full journey in descriptor order and creates its nested mappers once per instance,
     * reusing them for every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<SocialJourney> {
        final SocialJourney.PreviewImage.Mapper previewImageFieldMapper = new SocialJourney.PreviewImage.Mapper();

        final SocialJourney.Author.Mapper authorFieldMapper = new SocialJourney.Author.Mapper();

        public SocialJourney map(ResponseReader reader) {
            String __typename = reader.readString(SocialJourney.$responseFields[0]);
            String id = reader.readCustomType((ResponseField.CustomTypeField) SocialJourney.$responseFields[1]);
            String title = reader.readString(SocialJourney.$responseFields[2]);
            // previewImage is optional, so the value passed to the constructor may be null.
            SocialJourney.PreviewImage previewImage = reader.readObject(SocialJourney.$responseFields[3], new ResponseReader.ObjectReader<SocialJourney.PreviewImage>() {
                public SocialJourney.PreviewImage read(ResponseReader reader) {
                    return SocialJourney.Mapper.this.previewImageFieldMapper.map(reader);
                }
            });
            // author is read the same way, but its descriptor is not optional and the constructor
            // rejects a null result.
            SocialJourney.Author author = reader.readObject(SocialJourney.$responseFields[4], new ResponseReader.ObjectReader<SocialJourney.Author>() {
                public SocialJourney.Author read(ResponseReader reader) {
                    return SocialJourney.Mapper.this.authorFieldMapper.map(reader);
                }
            });
            // readInt returns an Integer that is unboxed right away; a null here would throw a
            // NullPointerException, which matches the descriptor marking the count as required.
            int likesCount = reader.readInt(SocialJourney.$responseFields[5]).intValue();
            int commentsCount = reader.readInt(SocialJourney.$responseFields[6]).intValue();
            int collectsCount = reader.readInt(SocialJourney.$responseFields[7]).intValue();
            // Unboxed the same way as the counts, so a missing like flag also fails instead of
            // defaulting to false.
            boolean isCurrentUserLike = reader.readBoolean(SocialJourney.$responseFields[8]).booleanValue();
            // The constructor checks __typename, id and author for null.
            return new SocialJourney(__typename, id, title, previewImage, author, likesCount, commentsCount, collectsCount, isCurrentUserLike);
        }
    }
}
