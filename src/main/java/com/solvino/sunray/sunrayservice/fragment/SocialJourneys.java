/*
 * Models a Social result that holds one of two journey lists chosen by the $isFeeds variable:
 * myJourneyFeeds when it is true, journeys when it is false. SocialJourneys.Mapper reads
 * __typename and then each list, giving each element to a shared item mapper. MyJourneyFeed and
 * Journey have the same shape: each reads its own __typename and passes the same item reader to
 * its Fragments.Mapper, which reads the socialJourney fragment. marshaller writes the same
 * structure back in the same order, and every level caches toString and hashCode.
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

public class SocialJourneys implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = "fragment socialJourneys on Social {\n"
      + "  __typename\n"
      + "  myJourneyFeeds(paginationInput: $pagination) @include(if: $isFeeds) {\n"
      + "    __typename\n"
      + "    ...socialJourney\n"
      + "  }\n"
      + "  journeys(filterInput: $filter, paginationInput: $pagination) @skip(if: $isFeeds) {\n"
      + "    __typename\n"
      + "    ...socialJourney\n"
      + "  }\n"
      + "}";

  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("myJourneyFeeds", "myJourneyFeeds", new UnmodifiableMapBuilder<String, Object>(1)
        .put("paginationInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "pagination")
          .build())
        .build(), true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("isFeeds", false))),
    ResponseField.forList("journeys", "journeys", new UnmodifiableMapBuilder<String, Object>(2)
        .put("filterInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "filter")
          .build())
        .put("paginationInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "pagination")
          .build())
        .build(), true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("isFeeds", true)))
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "Social"));

  final String __typename;

  final List<MyJourneyFeed> myJourneyFeeds;

  final List<Journey> journeys;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Only __typename is required; either list may be null, because the isFeeds condition leaves the
   * other one out.
   */
  public SocialJourneys(final String __typename, final List<MyJourneyFeed> myJourneyFeeds, final List<Journey> journeys) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.myJourneyFeeds = myJourneyFeeds;
    this.journeys = journeys;
  }

  public String __typename() {
    return this.__typename;
  }

  public List<MyJourneyFeed> myJourneyFeeds() {
    return this.myJourneyFeeds;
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
        // Writes myJourneyFeeds first and journeys second, in descriptor order; each element
        // writes itself through its own marshaller.
        writer.writeList($responseFields[1], myJourneyFeeds, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object item : items) {
              listItemWriter.writeObject(((MyJourneyFeed) item).marshaller());
            }
          }
        });
        // The cast to Journey requires this list to hold Journey items; MyJourneyFeed items here
        // would fail the cast even though both types have the same fields.
        writer.writeList($responseFields[2], journeys, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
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
    // Built once from the lists' own toString, which prints each element's cached string; a null
    // list prints as null.
    if ($toString == null) {
      $toString = "SocialJourneys{"
        + "__typename=" + __typename + ", "
        + "myJourneyFeeds=" + myJourneyFeeds + ", "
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
    if (o instanceof SocialJourneys) {
      SocialJourneys that = (SocialJourneys) o;
      // Each list is compared null-safely. For example, two objects with journeys null and equal
      // myJourneyFeeds are equal, while a null list against an empty one is not.
      return this.__typename.equals(that.__typename)
       && ((this.myJourneyFeeds == null) ? (that.myJourneyFeeds == null) : this.myJourneyFeeds.equals(that.myJourneyFeeds))
       && ((this.journeys == null) ? (that.journeys == null) : this.journeys.equals(that.journeys));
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
      // A null list adds 0; with both lists null, the hash is ((1000003 ^ typeHash) * 1000003) *
      // 1000003, wrapped to int.
      h ^= (myJourneyFeeds == null) ? 0 : myJourneyFeeds.hashCode();
      h *= 1000003;
      h ^= (journeys == null) ? 0 : journeys.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<SocialJourneys> {
    /**
     * Both item mappers are built once per SocialJourneys.Mapper and reused for every element of
     * their list.
     */
    final MyJourneyFeed.Mapper myJourneyFeedFieldMapper = new MyJourneyFeed.Mapper();

    final Journey.Mapper journeyFieldMapper = new Journey.Mapper();

    @Override
    public SocialJourneys map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // Each list is read through the same nested pattern: the list reader opens each element as
      // an object and hands it to the item mapper.
      final List<MyJourneyFeed> myJourneyFeeds = reader.readList($responseFields[1], new ResponseReader.ListReader<MyJourneyFeed>() {
        @Override
        public MyJourneyFeed read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<MyJourneyFeed>() {
            @Override
            public MyJourneyFeed read(ResponseReader reader) {
              return myJourneyFeedFieldMapper.map(reader);
            }
          });
        }
      });
      // Read the same way as myJourneyFeeds, from descriptor index 2.
      final List<Journey> journeys = reader.readList($responseFields[2], new ResponseReader.ListReader<Journey>() {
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
      // Both lists are passed as read, null included; the constructor checks only __typename.
      return new SocialJourneys(__typename, myJourneyFeeds, journeys);
    }
  }

  /**
   * One element of myJourneyFeeds: a type name plus socialJourney fragment data held in Fragments.
   */
  public static class MyJourneyFeed {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are required; Mapper always supplies a Fragments, and that constructor in
     * turn requires a SocialJourney.
     */
    public MyJourneyFeed(final String __typename, final Fragments fragments) {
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
          // Fragments writes the SocialJourney fields into this same writer, so they sit beside
          // __typename in one flat object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MyJourneyFeed{"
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
      if (o instanceof MyJourneyFeed) {
        MyJourneyFeed that = (MyJourneyFeed) o;
        // Both fields are non-null by construction, so no null checks are needed.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Two rounds of h = (h * 1000003) ^ fieldHash, over __typename and then fragments.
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

    public static final class Mapper implements ResponseFieldMapper<MyJourneyFeed> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public MyJourneyFeed map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Fragments are read from the same reader after __typename, because the fragment's fields
        // belong to this element's object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new MyJourneyFeed(__typename, fragments);
      }
    }

    /**
     * Wraps the socialJourney fragment of one feed item; it stores no type name of its own.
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
            // writeFragment merges the SocialJourney marshaller's output into the enclosing object
            // instead of nesting it.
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
        // Memoized behind a volatile flag written after the hash, so a thread that sees the flag
        // also sees the value.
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
         * One fragment descriptor keyed on __typename with no conditions, used by readFragment to
         * read socialJourney from the current element.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final SocialJourney.Mapper socialJourneyFieldMapper = new SocialJourney.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          final SocialJourney socialJourney = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<SocialJourney>() {
            @Override
            public SocialJourney read(ResponseReader reader) {
              return socialJourneyFieldMapper.map(reader);
            }
          });
          // The constructor rejects a null socialJourney, so map fails rather than returning an
          // empty holder.
          return new Fragments(socialJourney);
        }
      }
    }
  }

  /**
   * One element of journeys, with the same layout as MyJourneyFeed but kept as its own type so
   * each list is typed separately.
   */
  public static class Journey {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Journey(final String __typename, final Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Rejects a null Fragments, which Journey.Mapper never passes because it always builds one
      // or fails first.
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
          // SocialJourney fields are written into the same object right after __typename.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached like the other levels; the string includes the nested Fragments and SocialJourney
        // text.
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
        // Compares type name and fragment data; a Journey never equals a MyJourneyFeed, even with
        // the same fields, because instanceof fails.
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
      /**
       * Built once per Journey.Mapper and reused for every element it maps.
       */
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Journey map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Passes the element's own reader on, so the fragment is read from the same object as
        // __typename.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Journey(__typename, fragments);
      }
    }

    /**
     * Holder for the socialJourney fragment of one journeys element.
     */
    public static class Fragments {
      final SocialJourney socialJourney;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      /**
       * Requires socialJourney; Fragments.Mapper passes whatever readFragment returned.
       */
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
          // Equality depends only on socialJourney, the single field.
          return this.socialJourney.equals(that.socialJourney);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // With one field, the result is 1000003 ^ socialJourney.hashCode().
          h ^= socialJourney.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Reused for every element this Fragments.Mapper reads.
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
          // The constructor rejects a null socialJourney, so a missing fragment ends the read with
          // an error.
          return new Fragments(socialJourney);
        }
      }
    }
  }
}
