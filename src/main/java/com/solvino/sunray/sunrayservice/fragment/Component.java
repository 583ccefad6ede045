/*
 * Models the GraphQL fragment "component" as Java types for the Apollo client and converts it both
 * ways between response data and objects. Component.Mapper reads an object's
 * __typename-conditioned fragments in a fixed order and returns the first matching concrete type:
 * AsVehicleComponent, AsCCUComponent, AsSolvinoComponent or AsIonexComponent. If none matches, it
 * falls back to AsComponent, which keeps only __typename. Each concrete type pairs a
 * $responseFields table with a Mapper that reads by index and a marshaller that writes by the same
 * index, so the two must stay in step. The three preference list types each wrap one shared
 * Preference fragment inside a nested Fragments holder.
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

/**
 * Common view of every concrete component type. Callers get one of the As* classes from Mapper and
 * can branch on __typename() or instanceof to reach the type-specific fields.
 */
public interface Component extends GraphqlFragment {
  /**
   * Query text for the fragment. Each inline "... on" block selects the fields that the matching
   * As* class reads. The preference list blocks spread the preference fragment, whose fields
   * Preference.Mapper reads. Adding a field here without extending the matching $responseFields,
   * Mapper and marshaller leaves that field unread.
   */
  String FRAGMENT_DEFINITION = "fragment component on Component {\n"
      + "  __typename\n"
      + "  ... on VehicleComponent {\n"
      + "    name\n"
      + "    vendor\n"
      + "    minimumVersion\n"
      + "  }\n"
      + "  ... on CCUComponent {\n"
      + "    name\n"
      + "    vendor\n"
      + "    minimumVersion\n"
      + "    CCUPreferences {\n"
      + "      __typename\n"
      + "      ...preference\n"
      + "    }\n"
      + "  }\n"
      + "  ... on SolvinoComponent {\n"
      + "    name\n"
      + "    vendor\n"
      + "    minimumVersion\n"
      + "    SolvinoPreferences {\n"
      + "      __typename\n"
      + "      ...preference\n"
      + "    }\n"
      + "  }\n"
      + "  ... on IonexComponent {\n"
      + "    name\n"
      + "    vendor\n"
      + "    minimumVersion\n"
      + "    IonexPreferences {\n"
      + "      __typename\n"
      + "      ...preference\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The four concrete typenames handled by the inline fragments, in the same order that Mapper
   * tests them. Arrays.asList fixes the size, and the unmodifiable wrapper also blocks set(), so
   * the list cannot change after class load.
   */
  List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "VehicleComponent", "CCUComponent", "SolvinoComponent", "IonexComponent"));

  /**
   * The GraphQL typename reported by the server. Mapper uses it to choose the concrete class, and
   * every marshaller writes it back first.
   */
  String __typename();

  /**
   * Returns a marshaller that writes this object's fields back through a ResponseWriter, for
   * example when the object is stored in or read back from a normalized cache.
   */
  ResponseFieldMarshaller marshaller();

  /**
   * Polymorphic entry point that turns one response object into the most specific Component
   * subtype. It holds one mapper per concrete type and creates no other state, so one instance can
   * map many objects.
   */
  final class Mapper implements ResponseFieldMapper<Component> {
    /**
     * One conditional fragment field per concrete type, in the same order as POSSIBLE_TYPES. map()
     * uses index 0 for VehicleComponent, 1 for CCUComponent, 2 for SolvinoComponent and 3 for
     * IonexComponent. Each condition limits its fragment to objects whose __typename equals the
     * listed name.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(
        ResponseField.Condition.typeCondition(new String[] {"VehicleComponent"})
      )),
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(
        ResponseField.Condition.typeCondition(new String[] {"CCUComponent"})
      )),
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(
        ResponseField.Condition.typeCondition(new String[] {"SolvinoComponent"})
      )),
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(
        ResponseField.Condition.typeCondition(new String[] {"IonexComponent"})
      ))
    };

    /**
     * Delegate mappers are created once per Mapper and reused for every object passed through
     * map().
     */
    final AsVehicleComponent.Mapper asVehicleComponentFieldMapper = new AsVehicleComponent.Mapper();

    final AsCCUComponent.Mapper asCCUComponentFieldMapper = new AsCCUComponent.Mapper();

    final AsSolvinoComponent.Mapper asSolvinoComponentFieldMapper = new AsSolvinoComponent.Mapper();

    final AsIonexComponent.Mapper asIonexComponentFieldMapper = new AsIonexComponent.Mapper();

    /**
     * Used only when none of the four typed fragments yields a value.
     */
    final AsComponent.Mapper asComponentFieldMapper = new AsComponent.Mapper();

    @Override
    public Component map(ResponseReader reader) {
      // The null check below treats a null result from readFragment as "this type condition did
      // not match". A non-null result is the fully built subtype.
      final AsVehicleComponent asVehicleComponent = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AsVehicleComponent>() {
        @Override
        public AsVehicleComponent read(ResponseReader reader) {
          return asVehicleComponentFieldMapper.map(reader);
        }
      });
      // An early return keeps the later fragment reads from running on an object that has already
      // matched.
      if (asVehicleComponent != null) {
        return asVehicleComponent;
      }
      // Reached only when the VehicleComponent condition gave null.
      final AsCCUComponent asCCUComponent = reader.readFragment($responseFields[1], new ResponseReader.ObjectReader<AsCCUComponent>() {
        @Override
        public AsCCUComponent read(ResponseReader reader) {
          return asCCUComponentFieldMapper.map(reader);
        }
      });
      if (asCCUComponent != null) {
        return asCCUComponent;
      }
      // Reached only when neither the VehicleComponent nor the CCUComponent condition matched.
      final AsSolvinoComponent asSolvinoComponent = reader.readFragment($responseFields[2], new ResponseReader.ObjectReader<AsSolvinoComponent>() {
        @Override
        public AsSolvinoComponent read(ResponseReader reader) {
          return asSolvinoComponentFieldMapper.map(reader);
        }
      });
      if (asSolvinoComponent != null) {
        return asSolvinoComponent;
      }
      // The last typed attempt. A null here sends the object to the generic fallback.
      final AsIonexComponent asIonexComponent = reader.readFragment($responseFields[3], new ResponseReader.ObjectReader<AsIonexComponent>() {
        @Override
        public AsIonexComponent read(ResponseReader reader) {
          return asIonexComponentFieldMapper.map(reader);
        }
      });
      if (asIonexComponent != null) {
        return asIonexComponent;
      }
      // Fallback for any __typename outside POSSIBLE_TYPES. It reads __typename alone, so a new
      // server-side type still maps without failing on fields this code does not know.
      return asComponentFieldMapper.map(reader);
    }
  }

  /**
   * Vehicle variant, holding four required strings and no preference list. It is immutable once
   * built, and it caches its string form and hash on first use.
   */
  public static class AsVehicleComponent implements Component {
    /**
     * Field descriptors indexed 0 to 3. Both Mapper.map and the marshaller address fields by these
     * indices, so reordering entries changes which value goes into which field on both the read
     * and the write side. The false flag marks each field as non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("vendor", "vendor", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("minimumVersion", "minimumVersion", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String name;

    final String vendor;

    final String minimumVersion;

    /**
     * Built on first toString() call and kept after that. It is transient, so it is not part of
     * any serialized form.
     */
    private transient volatile String $toString;

    /**
     * Cached hash, meaningful only once $hashCodeMemoized is true. Both fields are volatile so
     * that the flag and the value are visible to other threads.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Every argument is required. Utils.checkNotNull rejects a null with the given message, so a
     * response missing any of these fields fails here, not later in an accessor.
     */
    public AsVehicleComponent(final String __typename, final String name, final String vendor, final String minimumVersion) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.vendor = Utils.checkNotNull(vendor, "vendor == null");
      this.minimumVersion = Utils.checkNotNull(minimumVersion, "minimumVersion == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String name() {
      return this.name;
    }

    public String vendor() {
      return this.vendor;
    }

    public String minimumVersion() {
      return this.minimumVersion;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      // Writes the four strings at the same indices Mapper reads from, so marshalling and then
      // mapping gives back equal values.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], vendor);
          writer.writeString($responseFields[3], minimumVersion);
        }
      };
    }

    @Override
    public String toString() {
      // Concurrent first calls may each build the string. All fields are final, so they store
      // identical text and the race does no harm.
      if ($toString == null) {
        $toString = "AsVehicleComponent{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "vendor=" + vendor + ", "
          + "minimumVersion=" + minimumVersion
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares all four fields with String.equals. Objects of the other As* classes never
      // compare equal to this one, even with the same name, vendor and version.
      if (o instanceof AsVehicleComponent) {
        AsVehicleComponent that = (AsVehicleComponent) o;
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
         && this.vendor.equals(that.vendor)
         && this.minimumVersion.equals(that.minimumVersion);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes each field by multiplying by 1000003 and XOR-ing the field's hash, with int overflow
      // wrapping modulo 2^32. For example, if __typename.hashCode() were 5, h would become 1 *
      // 1000003 = 1000003, then 1000003 ^ 5 = 1000006, before the next multiply folds in name.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= vendor.hashCode();
        h *= 1000003;
        h ^= minimumVersion.hashCode();
        // The value is stored before the flag is set. A thread that sees $hashCodeMemoized as true
        // through the volatile read therefore also sees the finished $hashCode, never the default
        // 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds an AsVehicleComponent from the current object. Component.Mapper calls it only after
     * the VehicleComponent type condition has matched.
     */
    public static final class Mapper implements ResponseFieldMapper<AsVehicleComponent> {
      @Override
      public AsVehicleComponent map(ResponseReader reader) {
        // Reads follow the $responseFields order. A value the reader returns as null reaches the
        // constructor below and is rejected there.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String vendor = reader.readString($responseFields[2]);
        final String minimumVersion = reader.readString($responseFields[3]);
        // The constructor's null checks are the only validation on this path.
        return new AsVehicleComponent(__typename, name, vendor, minimumVersion);
      }
    }
  }

  /**
   * CCU variant: the four common strings plus a required list of CCUPreference items. Like the
   * other variants, its toString and hashCode are computed once and cached.
   */
  public static class AsCCUComponent implements Component {
    /**
     * Index 4 is a list field, so reading and writing it go through ListReader and ListWriter
     * callbacks that handle one element at a time.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("vendor", "vendor", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("minimumVersion", "minimumVersion", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("CCUPreferences", "CCUPreferences", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String name;

    final String vendor;

    final String minimumVersion;

    /**
     * Kept as the exact List instance passed to the constructor. The cached toString and hashCode
     * reflect its contents at the first call.
     */
    final List<CCUPreference> CCUPreferences;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsCCUComponent(final String __typename, final String name, final String vendor, final String minimumVersion, final List<CCUPreference> CCUPreferences) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.vendor = Utils.checkNotNull(vendor, "vendor == null");
      this.minimumVersion = Utils.checkNotNull(minimumVersion, "minimumVersion == null");
      // An empty list passes this check. Only a null list is rejected.
      this.CCUPreferences = Utils.checkNotNull(CCUPreferences, "CCUPreferences == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String name() {
      return this.name;
    }

    public String vendor() {
      return this.vendor;
    }

    public String minimumVersion() {
      return this.minimumVersion;
    }

    public List<CCUPreference> CCUPreferences() {
      return this.CCUPreferences;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], vendor);
          writer.writeString($responseFields[3], minimumVersion);
          // The list is handed to writeList, which calls back with the items. Each element becomes
          // a nested object written by that element's own marshaller.
          writer.writeList($responseFields[4], CCUPreferences, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Items come in as raw Objects, and the cast assumes each one is a CCUPreference,
              // which the typed field guarantees for lists built by Mapper.
              for (Object item : items) {
                listItemWriter.writeObject(((CCUPreference) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Includes the list's own toString, which in turn calls CCUPreference.toString for each
      // element.
      if ($toString == null) {
        $toString = "AsCCUComponent{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "vendor=" + vendor + ", "
          + "minimumVersion=" + minimumVersion + ", "
          + "CCUPreferences=" + CCUPreferences
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsCCUComponent) {
        AsCCUComponent that = (AsCCUComponent) o;
        // List.equals compares element by element in order, so the same preferences in a different
        // order make the components unequal.
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
         && this.vendor.equals(that.vendor)
         && this.minimumVersion.equals(that.minimumVersion)
         && this.CCUPreferences.equals(that.CCUPreferences);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-and-XOR scheme as the other variants, extended by one round for the list.
      // List.hashCode depends on element order, matching the order-sensitive equals.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= vendor.hashCode();
        h *= 1000003;
        h ^= minimumVersion.hashCode();
        // The extra round makes the list's hash affect the result; without it, components that
        // differ only in preferences would collide.
        h *= 1000003;
        h ^= CCUPreferences.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsCCUComponent> {
      /**
       * A single CCUPreference.Mapper is shared by every list element this Mapper reads.
       */
      final CCUPreference.Mapper cCUPreferenceFieldMapper = new CCUPreference.Mapper();

      @Override
      public AsCCUComponent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String vendor = reader.readString($responseFields[2]);
        final String minimumVersion = reader.readString($responseFields[3]);
        // readList calls the ListReader once per array element and collects the results in order.
        // The resulting list goes straight into the constructor.
        final List<CCUPreference> CCUPreferences = reader.readList($responseFields[4], new ResponseReader.ListReader<CCUPreference>() {
          @Override
          public CCUPreference read(ResponseReader.ListItemReader listItemReader) {
            // Each element is a JSON object, so readObject opens a nested reader scoped to that
            // element before the shared mapper runs.
            return listItemReader.readObject(new ResponseReader.ObjectReader<CCUPreference>() {
              @Override
              public CCUPreference read(ResponseReader reader) {
                return cCUPreferenceFieldMapper.map(reader);
              }
            });
          }
        });
        // Built only after every element is mapped, so a failure on any one element stops
        // construction of the whole component.
        return new AsCCUComponent(__typename, name, vendor, minimumVersion, CCUPreferences);
      }
    }
  }

  /**
   * One element of the CCU preference list: its own __typename plus the preference fragment's data
   * held in Fragments. Both parts come from the same response object.
   */
  public static class CCUPreference {
    /**
     * Only index 0 is read or written, for __typename. The fragment's fields are handled by
     * Fragments.Mapper and Fragments.marshaller, not through this table.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Holds the fragment data separately so that callers reach the preference fields through
     * fragments().preference().
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both parts are required; a null fragments holder is rejected here.
     */
    public CCUPreference(final String __typename, final Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename, then lets the fragment holder add its own fields to the same writer. Both
     * parts therefore land in one output object, mirroring how Mapper reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // No nested object is opened here. The fragment's fields become siblings of __typename
          // in the same object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CCUPreference{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CCUPreference) {
        CCUPreference that = (CCUPreference) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Combines __typename and the fragment holder with the same multiply-and-XOR steps.
      // Fragments.hashCode in turn depends on Preference.hashCode.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename, then passes the same reader, not a nested one, to Fragments.Mapper,
     * because the fragment's fields sit in the same object.
     */
    public static final class Mapper implements ResponseFieldMapper<CCUPreference> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public CCUPreference map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Runs after __typename is read, but the two reads address distinct fields of one object,
        // so the order does not affect the values.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new CCUPreference(__typename, fragments);
      }
    }

    /**
     * Holder for the fragments spread into CCUPreference. The query spreads only preference, so
     * this is its single field.
     */
    public static class Fragments {
      final Preference preference;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final Preference preference) {
        // Requires the preference. If Fragments.Mapper's readFragment gives null, construction
        // fails here.
        this.preference = Utils.checkNotNull(preference, "preference == null");
      }

      public Preference preference() {
        return this.preference;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment writes the preference's fields into the enclosing object rather than
            // under a new key.
            writer.writeFragment(preference.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "preference=" + preference
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        // Equality and hashing delegate entirely to Preference, so two holders are equal exactly
        // when their Preference objects are equal.
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.preference.equals(that.preference);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // One mixing round: with preference hash p, the result is 1000003 ^ p.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= preference.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Reads the preference fragment from the current object. Its field table belongs to this
       * Mapper, not to the holder class.
       */
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A fragment field with an empty condition list, so the preference fragment is read for
         * every object this Mapper handles, with no type check.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Reused for every element of the list being mapped.
         */
        final Preference.Mapper preferenceFieldMapper = new Preference.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The callback receives a reader positioned on the same object and passes it to
          // Preference.Mapper.
          final Preference preference = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<Preference>() {
            @Override
            public Preference read(ResponseReader reader) {
              return preferenceFieldMapper.map(reader);
            }
          });
          // The only step that checks the result: a null preference is rejected by the Fragments
          // constructor.
          return new Fragments(preference);
        }
      }
    }
  }

  /**
   * Solvino variant, laid out like the CCU variant but with a list of SolvinoPreference. Its field
   * indices, null rules and caching follow the same pattern.
   */
  public static class AsSolvinoComponent implements Component {
    /**
     * Index 4 names the SolvinoPreferences list. The Mapper and marshaller below both depend on it
     * staying at that position.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("vendor", "vendor", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("minimumVersion", "minimumVersion", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("SolvinoPreferences", "SolvinoPreferences", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String name;

    final String vendor;

    final String minimumVersion;

    /**
     * Stored as given. The cached string and hash capture its contents at first use.
     */
    final List<SolvinoPreference> SolvinoPreferences;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsSolvinoComponent(final String __typename, final String name, final String vendor, final String minimumVersion, final List<SolvinoPreference> SolvinoPreferences) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.vendor = Utils.checkNotNull(vendor, "vendor == null");
      this.minimumVersion = Utils.checkNotNull(minimumVersion, "minimumVersion == null");
      // Null is rejected, while an empty list is accepted and marshals as an empty array.
      this.SolvinoPreferences = Utils.checkNotNull(SolvinoPreferences, "SolvinoPreferences == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String name() {
      return this.name;
    }

    public String vendor() {
      return this.vendor;
    }

    public String minimumVersion() {
      return this.minimumVersion;
    }

    public List<SolvinoPreference> SolvinoPreferences() {
      return this.SolvinoPreferences;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], vendor);
          writer.writeString($responseFields[3], minimumVersion);
          // Each element is written as a nested object through its own marshaller, in list order.
          writer.writeList($responseFields[4], SolvinoPreferences, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                // The raw item is cast back to SolvinoPreference. Lists built by Mapper hold only
                // that type.
                listItemWriter.writeObject(((SolvinoPreference) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsSolvinoComponent{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "vendor=" + vendor + ", "
          + "minimumVersion=" + minimumVersion + ", "
          + "SolvinoPreferences=" + SolvinoPreferences
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsSolvinoComponent) {
        AsSolvinoComponent that = (AsSolvinoComponent) o;
        // Order-sensitive comparison: the same Solvino preferences in another order are unequal.
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
         && this.vendor.equals(that.vendor)
         && this.minimumVersion.equals(that.minimumVersion)
         && this.SolvinoPreferences.equals(that.SolvinoPreferences);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Five multiply-and-XOR rounds, one per field in declaration order. Changing the field order
      // changes the hash, but equal objects still hash the same.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= vendor.hashCode();
        h *= 1000003;
        h ^= minimumVersion.hashCode();
        h *= 1000003;
        h ^= SolvinoPreferences.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsSolvinoComponent> {
      /**
       * Shared across all list elements read by this Mapper.
       */
      final SolvinoPreference.Mapper solvinoPreferenceFieldMapper = new SolvinoPreference.Mapper();

      @Override
      public AsSolvinoComponent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String vendor = reader.readString($responseFields[2]);
        final String minimumVersion = reader.readString($responseFields[3]);
        // One callback per array element. Each element gets its own nested object reader before
        // the shared mapper runs.
        final List<SolvinoPreference> SolvinoPreferences = reader.readList($responseFields[4], new ResponseReader.ListReader<SolvinoPreference>() {
          @Override
          public SolvinoPreference read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<SolvinoPreference>() {
              @Override
              public SolvinoPreference read(ResponseReader reader) {
                return solvinoPreferenceFieldMapper.map(reader);
              }
            });
          }
        });
        // Construction happens only after the full list is read, so the null checks run on
        // complete data.
        return new AsSolvinoComponent(__typename, name, vendor, minimumVersion, SolvinoPreferences);
      }
    }
  }

  /**
   * One Solvino preference: __typename plus the preference fragment, both read from the same
   * response object.
   */
  public static class SolvinoPreference {
    /**
     * Only the first entry is used, by both map and marshal. The preference fields come through
     * Fragments, not this table.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Accessed by callers through fragments().preference().
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SolvinoPreference(final String __typename, final Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A missing fragment holder is rejected at construction.
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // __typename goes first, then the fragment adds its fields to the same writer, so they
          // end up as siblings in one object.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SolvinoPreference{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SolvinoPreference) {
        SolvinoPreference that = (SolvinoPreference) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two rounds: __typename, then the fragment holder, whose hash depends only on its
      // Preference.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SolvinoPreference> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public SolvinoPreference map(ResponseReader reader) {
        // The same reader serves both steps, because __typename and the preference fields share
        // one object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new SolvinoPreference(__typename, fragments);
      }
    }

    /**
     * Holds the preference fragment for a Solvino preference item. Its fields, mapper and
     * marshaller mirror the other two Fragments holders.
     */
    public static class Fragments {
      final Preference preference;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final Preference preference) {
        // Null means the fragment read produced nothing, and it is rejected here.
        this.preference = Utils.checkNotNull(preference, "preference == null");
      }

      public Preference preference() {
        return this.preference;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Merges the preference's fields into the enclosing object instead of nesting them.
            writer.writeFragment(preference.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "preference=" + preference
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        // Delegates equality to Preference. Instances of the other Fragments classes are never
        // equal to this one, since they are unrelated types.
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.preference.equals(that.preference);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // A single round gives 1000003 ^ preference.hashCode().
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= preference.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * No type condition, so the fragment is read for every Solvino preference object.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final Preference.Mapper preferenceFieldMapper = new Preference.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Preference.Mapper receives the reader for the current object and builds the Preference
          // from it.
          final Preference preference = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<Preference>() {
            @Override
            public Preference read(ResponseReader reader) {
              return preferenceFieldMapper.map(reader);
            }
          });
          return new Fragments(preference);
        }
      }
    }
  }

  /**
   * Ionex variant, laid out like the CCU and Solvino variants but holding IonexPreference items.
   * It shares their null rules, caching and field-index layout.
   */
  public static class AsIonexComponent implements Component {
    /**
     * Index 4 names the IonexPreferences list. Reads and writes both depend on that position.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("vendor", "vendor", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("minimumVersion", "minimumVersion", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("IonexPreferences", "IonexPreferences", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String name;

    final String vendor;

    final String minimumVersion;

    /**
     * Stored as given. The cached string and hash reflect its contents when first computed.
     */
    final List<IonexPreference> IonexPreferences;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsIonexComponent(final String __typename, final String name, final String vendor, final String minimumVersion, final List<IonexPreference> IonexPreferences) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.vendor = Utils.checkNotNull(vendor, "vendor == null");
      this.minimumVersion = Utils.checkNotNull(minimumVersion, "minimumVersion == null");
      // Null is rejected, while an empty list passes.
      this.IonexPreferences = Utils.checkNotNull(IonexPreferences, "IonexPreferences == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String name() {
      return this.name;
    }

    public String vendor() {
      return this.vendor;
    }

    public String minimumVersion() {
      return this.minimumVersion;
    }

    public List<IonexPreference> IonexPreferences() {
      return this.IonexPreferences;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], vendor);
          writer.writeString($responseFields[3], minimumVersion);
          // Each IonexPreference is written as a nested object, in list order, through its own
          // marshaller.
          writer.writeList($responseFields[4], IonexPreferences, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                // The cast assumes every item is an IonexPreference, which holds for lists built
                // by this file's Mapper.
                listItemWriter.writeObject(((IonexPreference) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsIonexComponent{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "vendor=" + vendor + ", "
          + "minimumVersion=" + minimumVersion + ", "
          + "IonexPreferences=" + IonexPreferences
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsIonexComponent) {
        AsIonexComponent that = (AsIonexComponent) o;
        // All five fields must match. The list comparison is element by element and in order.
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
         && this.vendor.equals(that.vendor)
         && this.minimumVersion.equals(that.minimumVersion)
         && this.IonexPreferences.equals(that.IonexPreferences);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same five-round scheme as the other list-bearing variants.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= vendor.hashCode();
        h *= 1000003;
        h ^= minimumVersion.hashCode();
        h *= 1000003;
        h ^= IonexPreferences.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsIonexComponent> {
      /**
       * One shared element mapper for every IonexPreference in the list.
       */
      final IonexPreference.Mapper ionexPreferenceFieldMapper = new IonexPreference.Mapper();

      @Override
      public AsIonexComponent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String vendor = reader.readString($responseFields[2]);
        final String minimumVersion = reader.readString($responseFields[3]);
        // Each array element is mapped inside its own nested object reader. The results keep array
        // order.
        final List<IonexPreference> IonexPreferences = reader.readList($responseFields[4], new ResponseReader.ListReader<IonexPreference>() {
          @Override
          public IonexPreference read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<IonexPreference>() {
              @Override
              public IonexPreference read(ResponseReader reader) {
                return ionexPreferenceFieldMapper.map(reader);
              }
            });
          }
        });
        // A null list or a null scalar from the reader fails here through checkNotNull.
        return new AsIonexComponent(__typename, name, vendor, minimumVersion, IonexPreferences);
      }
    }
  }

  /**
   * One Ionex preference: __typename plus the preference fragment, both taken from the same
   * response object.
   */
  public static class IonexPreference {
    /**
     * Only the first entry takes part in reading and writing. The preference fields come through
     * Fragments.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public IonexPreference(final String __typename, final Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A holder is required even though the only data it carries is the Preference.
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes __typename, then the fragment's fields into the same object, mirroring the read
          // order in Mapper.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "IonexPreference{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof IonexPreference) {
        IonexPreference that = (IonexPreference) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two rounds: __typename, then the fragment holder.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<IonexPreference> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public IonexPreference map(ResponseReader reader) {
        // Uses one reader for both reads, since they cover fields of the same object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new IonexPreference(__typename, fragments);
      }
    }

    /**
     * Holder for the preference fragment of an Ionex preference item, parallel to the other two
     * holders.
     */
    public static class Fragments {
      final Preference preference;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final Preference preference) {
        // A null from the fragment read stops construction here.
        this.preference = Utils.checkNotNull(preference, "preference == null");
      }

      public Preference preference() {
        return this.preference;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // The preference's fields are merged into the enclosing object and are not nested.
            writer.writeFragment(preference.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "preference=" + preference
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.preference.equals(that.preference);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Result: 1000003 ^ preference.hashCode().
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= preference.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * An unconditional fragment field, so every Ionex preference object gets its preference
         * fragment read.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final Preference.Mapper preferenceFieldMapper = new Preference.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Reads the preference from the current object through the shared Preference.Mapper.
          final Preference preference = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<Preference>() {
            @Override
            public Preference read(ResponseReader reader) {
              return preferenceFieldMapper.map(reader);
            }
          });
          return new Fragments(preference);
        }
      }
    }
  }

  /**
   * Fallback variant for any __typename that matches none of the four typed fragments. It keeps
   * only the typename, so writing it back emits just that one field.
   */
  public static class AsComponent implements Component {
    /**
     * A single required string field, index 0, used by both Mapper and marshaller.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsComponent(final String __typename) {
      // A response that reaches the fallback without a __typename fails here.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    public String __typename() {
      return this.__typename;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Only __typename is written. Any other fields of the original object are not part of
          // this type and are not reproduced.
          writer.writeString($responseFields[0], __typename);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsComponent{"
          + "__typename=" + __typename
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Two fallback objects are equal exactly when their typenames are equal.
      if (o instanceof AsComponent) {
        AsComponent that = (AsComponent) o;
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // One round: with typename hash t, the result is 1000003 ^ t. For example, t = 5 gives
      // 1000006.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Called by Component.Mapper only after all four typed fragments have returned null.
     */
    public static final class Mapper implements ResponseFieldMapper<AsComponent> {
      @Override
      public AsComponent map(ResponseReader reader) {
        // Reads __typename without any type check, so this step succeeds for any typename string
        // the reader supplies.
        final String __typename = reader.readString($responseFields[0]);
        return new AsComponent(__typename);
      }
    }
  }
}
