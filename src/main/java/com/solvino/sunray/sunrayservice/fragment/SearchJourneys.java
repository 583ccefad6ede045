/*
 * Models a Social result whose queryJourneys field returns a nullable list of journeys, each
 * carrying the fields of the socialJourney fragment. Reading goes top-down: SearchJourneys.Mapper
 * reads __typename, then reads the list, handing each item to one shared QueryJourney.Mapper. That
 * mapper reads the item's own __typename and passes the same item reader on to Fragments.Mapper
 * and finally SocialJourney.Mapper. Writing mirrors this, with each QueryJourney writing its
 * __typename and then the SocialJourney fields into the same object. Every level holds final
 * fields and caches toString and hashCode after first use.
 */
package com.solvino.sunray.sunrayservice.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.sunray.sunrayservice.fragment.SocialJourney;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchJourneys implements GraphqlFragment {
  /**
   * Needs the operation to declare the $filter and $pagination variables, since the queryJourneys
   * arguments refer to them by name.
   */
  public static final String FRAGMENT_DEFINITION = "fragment searchJourneys on Social {\n"
      + "  __typename\n"
      + "  queryJourneys(filterInput: $filter, paginationInput: $pagination) {\n"
      + "    __typename\n"
      + "    ...socialJourney\n"
      + "  }\n"
      + "}";

  /**
   * The argument map stores each input as a variable reference rather than a value: kind Variable
   * with variableName filter or pagination, resolved from the operation variables when the field
   * is used. The true flag marks queryJourneys as optional.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("queryJourneys", "queryJourneys", new UnmodifiableMapBuilder<String, Object>(2)
        .put("filterInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "filter")
          .build())
        .put("paginationInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "pagination")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "Social"));

  final String __typename;

  final List<QueryJourney> queryJourneys;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public SearchJourneys(final String __typename, final List<QueryJourney> queryJourneys) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    // Not null-checked, since queryJourneys is optional; callers must handle a null list.
    this.queryJourneys = queryJourneys;
  }

  public String __typename() {
    return this.__typename;
  }

  public List<QueryJourney> queryJourneys() {
    return this.queryJourneys;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // Each item is written through its own marshaller, so the list elements must be
        // QueryJourney or the cast fails.
        writer.writeList($responseFields[1], queryJourneys, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object item : items) {
              listItemWriter.writeObject(((QueryJourney) item).marshaller());
            }
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // Prints the list through List.toString, which in turn calls each QueryJourney's cached
      // toString.
      $toString = "SearchJourneys{"
        + "__typename=" + __typename + ", "
        + "queryJourneys=" + queryJourneys
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SearchJourneys) {
      SearchJourneys that = (SearchJourneys) o;
      // queryJourneys may be null, so it is compared null-safely: two nulls match, one null does
      // not.
      return this.__typename.equals(that.__typename)
       && ((this.queryJourneys == null) ? (that.queryJourneys == null) : this.queryJourneys.equals(that.queryJourneys));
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
      // A null list contributes 0 to the xor, so it leaves the multiplied hash unchanged.
      h ^= (queryJourneys == null) ? 0 : queryJourneys.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<SearchJourneys> {
    /**
     * Created once per Mapper and reused for every list item, so reading a list of n journeys
     * makes no new item mappers.
     */
    final QueryJourney.Mapper queryJourneyFieldMapper = new QueryJourney.Mapper();

    @Override
    public SearchJourneys map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // For each list element, the item reader opens a nested object and passes it to
      // queryJourneyFieldMapper.
      final List<QueryJourney> queryJourneys = reader.readList($responseFields[1], new ResponseReader.ListReader<QueryJourney>() {
        @Override
        public QueryJourney read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<QueryJourney>() {
            @Override
            public QueryJourney read(ResponseReader reader) {
              return queryJourneyFieldMapper.map(reader);
            }
          });
        }
      });
      return new SearchJourneys(__typename, queryJourneys);
    }
  }

  /**
   * One element of queryJourneys: its type name plus the socialJourney fragment data, kept apart
   * in Fragments.
   */
  public static class QueryJourney {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public QueryJourney(final String __typename, final Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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
          writer.writeString($responseFields[0], __typename);
          // Fragments writes into the same writer, so the SocialJourney fields land beside
          // __typename in one object rather than nested under a key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "QueryJourney{"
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
      if (o instanceof QueryJourney) {
        QueryJourney that = (QueryJourney) o;
        // The constructor makes both fields non-null, so equals needs no null checks.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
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
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<QueryJourney> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public QueryJourney map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Fragments are read from the same reader as __typename, because the fragment fields
        // belong to this same response object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new QueryJourney(__typename, fragments);
      }
    }

    /**
     * Holder for the fragments spread into a journey; here it carries only socialJourney, which
     * the constructor requires.
     */
    public static class Fragments {
      final SocialJourney socialJourney;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final SocialJourney socialJourney) {
        this.socialJourney = Utils.checkNotNull(socialJourney, "socialJourney == null");
      }

      public SocialJourney socialJourney() {
        return this.socialJourney;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the SocialJourney marshaller's output into the enclosing
            // object.
            writer.writeFragment(socialJourney.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "socialJourney=" + socialJourney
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
          return this.socialJourney.equals(that.socialJourney);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // With one field, h = 1000003 ^ socialJourney.hashCode().
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= socialJourney.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Descriptor keyed on __typename with no conditions; readFragment uses it to read
         * socialJourney from the current item.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Reused for every item this Fragments.Mapper reads.
         */
        final SocialJourney.Mapper socialJourneyFieldMapper = new SocialJourney.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          final SocialJourney socialJourney = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<SocialJourney>() {
            @Override
            public SocialJourney read(ResponseReader reader) {
              return socialJourneyFieldMapper.map(reader);
            }
          });
          // The constructor rejects a null socialJourney, so an item whose fragment could not be
          // read fails here.
          return new Fragments(socialJourney);
        }
      }
    }
  }
}
