/*
 * Carries the journeys list selected on a Social object, where each journey's data comes from the
 * myJourney fragment spread into it. On the read side, UserProfileJourneys.Mapper hands each list
 * item to Journey.Mapper. Journey.Mapper reads __typename and then lets Fragments.Mapper read the
 * MyJourney fragment from that same object. marshaller goes the other way: it writes each
 * journey's __typename and then has its Fragments write the MyJourney fields into the same object.
 * All the nested classes are immutable and cache toString and hashCode on first use.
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
import com.solvino.sunray.sunrayservice.fragment.MyJourney;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserProfileJourneys implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = "fragment userProfileJourneys on Social {\n"
      + "  __typename\n"
      + "  journeys(filterInput: $filter, paginationInput: $pagination) {\n"
      + "    __typename\n"
      + "    ...myJourney\n"
      + "  }\n"
      + "}";

  /**
   * The journeys entry carries its arguments. filterInput and paginationInput each point, by kind
   * Variable, to the operation variables named filter and pagination, matching $filter and
   * $pagination in FRAGMENT_DEFINITION. The value true marks the list as optional.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("journeys", "journeys", new UnmodifiableMapBuilder<String, Object>(2)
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

  /**
   * Null when journeys is absent from the response.
   */
  final List<Journey> journeys;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public UserProfileJourneys(final String __typename, final List<Journey> journeys) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    // The list is stored as given, with no null check.
    this.journeys = journeys;
  }

  public String __typename() {
    return this.__typename;
  }

  public List<Journey> journeys() {
    return this.journeys;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeList($responseFields[1], journeys, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            // Each item is cast to Journey and written as a nested object through its own
            // marshaller, in list order.
            for (Object item : items) {
              listItemWriter.writeObject(((Journey) item).marshaller());
            }
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "UserProfileJourneys{"
        + "__typename=" + __typename + ", "
        + "journeys=" + journeys
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserProfileJourneys) {
      UserProfileJourneys that = (UserProfileJourneys) o;
      return this.__typename.equals(that.__typename)
       && ((this.journeys == null) ? (that.journeys == null) : this.journeys.equals(that.journeys));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines __typename and journeys in the same way as the other classes, with a null list
    // adding 0. The list's own hashCode covers each Journey in order.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (journeys == null) ? 0 : journeys.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<UserProfileJourneys> {
    /**
     * Built once per Mapper and reused for every element of every list it maps.
     */
    final Journey.Mapper journeyFieldMapper = new Journey.Mapper();

    @Override
    public UserProfileJourneys map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // The ListReader runs once per list element. readObject opens that element as an object and
      // passes it to the shared journeyFieldMapper.
      final List<Journey> journeys = reader.readList($responseFields[1], new ResponseReader.ListReader<Journey>() {
        @Override
        public Journey read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<Journey>() {
            @Override
            public Journey read(ResponseReader reader) {
              return journeyFieldMapper.map(reader);
            }
          });
        }
      });
      return new UserProfileJourneys(__typename, journeys);
    }
  }

  /**
   * One element of journeys: its __typename plus the MyJourney fragment read from the same object.
   */
  public static class Journey {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Required, because the constructor rejects a null. A journey whose fragment yields no
     * MyJourney therefore fails at construction.
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Journey(final String __typename, final Fragments fragments) {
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
     * Writes __typename, then lets the fragments write MyJourney's fields into the same writer.
     * Those fields land on the journey object itself rather than under a nested key.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Journey{"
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
      if (o instanceof Journey) {
        Journey that = (Journey) o;
        // Two journeys match only when both the type name and the MyJourney fragment match.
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

    public static final class Mapper implements ResponseFieldMapper<Journey> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Journey map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Fragments.Mapper reads from the same reader as Journey.Mapper, because a fragment spread
        // adds fields to this object rather than nesting them.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Journey(__typename, fragments);
      }
    }

    /**
     * Groups the fragments spread into a journey; here that is only MyJourney, which is required.
     */
    public static class Fragments {
      final MyJourney myJourney;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final MyJourney myJourney) {
        this.myJourney = Utils.checkNotNull(myJourney, "myJourney == null");
      }

      public MyJourney myJourney() {
        return this.myJourney;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment puts MyJourney's fields into the enclosing object that is being
            // written.
            writer.writeFragment(myJourney.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "myJourney=" + myJourney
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
          return this.myJourney.equals(that.myJourney);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          // With a single field, h becomes 1 times 1000003, which is 1000003, and is then XORed
          // with myJourney's hash.
          int h = 1;
          h *= 1000003;
          h ^= myJourney.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A single fragment entry keyed on __typename, which readFragment uses to read MyJourney.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Built once per Fragments.Mapper and reused for every journey.
         */
        final MyJourney.Mapper myJourneyFieldMapper = new MyJourney.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The ObjectReader receives a reader over the journey's own fields and maps them with
          // myJourneyFieldMapper.
          final MyJourney myJourney = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<MyJourney>() {
            @Override
            public MyJourney read(ResponseReader reader) {
              return myJourneyFieldMapper.map(reader);
            }
          });
          return new Fragments(myJourney);
        }
      }
    }
  }
}
