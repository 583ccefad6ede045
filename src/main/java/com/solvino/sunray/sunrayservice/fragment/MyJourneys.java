/*
 * Maps one GraphQL fragment on the Social type between response data and immutable Java objects,
 * using the Apollo Android runtime. The outer class holds two optional branches, and the
 * collectPage variable picks which one is present: either a paged list of the user's own journeys,
 * or a paged list of collected entries that each wrap a journey. Each class pairs a static table
 * of ResponseField descriptors with a nested Mapper that reads fields through a ResponseReader in
 * table order. Its marshaller() writes the same fields back through a ResponseWriter in that
 * order. Journey details in both branches come from the separate myJourney fragment, reached
 * through a Fragments holder that is read from the same response object.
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Root value of the fragment. Only __typename is required; the two branch fields may each be null,
 * and the skip and include directives on the same variable mean at most one of them should be
 * filled in a given response.
 */
public class MyJourneys implements GraphqlFragment {
  /**
   * The query text sent to the server. Any operation that includes it must declare the variables
   * filter, pagination, collectPage, userId and collectPagination, and must also carry the
   * myJourney fragment definition, because both branches spread ...myJourney.
   */
  public static final String FRAGMENT_DEFINITION = "fragment myJourneys on Social {\n"
      + "  __typename\n"
      + "  myJourneys(filterInput: $filter, paginationInput: $pagination) @skip(if: $collectPage) {\n"
      + "    __typename\n"
      + "    total\n"
      + "    MyJourney: collects {\n"
      + "      __typename\n"
      + "      ...myJourney\n"
      + "    }\n"
      + "  }\n"
      + "  userJourneyCollects(userId: $userId, paginationInput: $collectPagination) @include(if: $collectPage) {\n"
      + "    __typename\n"
      + "    total\n"
      + "    CollectJourney: collects {\n"
      + "      __typename\n"
      + "      journey {\n"
      + "        __typename\n"
      + "        ...myJourney\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("myJourneys", "myJourneys", new UnmodifiableMapBuilder<String, Object>(2)
        .put("filterInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "filter")
          .build())
        .put("paginationInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "pagination")
          .build())
        .build(), true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("collectPage", true))),
    ResponseField.forObject("userJourneyCollects", "userJourneyCollects", new UnmodifiableMapBuilder<String, Object>(2)
        .put("userId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "userId")
          .build())
        .put("paginationInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "collectPagination")
          .build())
        .build(), true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("collectPage", false)))
  };

  /**
   * Lists the single concrete type, Social, that this fragment can be applied to.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "Social"));

  final String __typename;

  final MyJourneys1 myJourneys;

  final UserJourneyCollects userJourneyCollects;

  /**
   * The string is built lazily on the first toString call and then reused.
   */
  private transient volatile String $toString;

  /**
   * Cached hash value; it is valid only once $hashCodeMemoized is true. The hash is stored before
   * the flag is set, and both fields are volatile, so a thread that sees the flag set also sees
   * the stored hash.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Rejects a null __typename with a NullPointerException carrying the given message. Both branch
   * objects are accepted as null.
   */
  public MyJourneys(final String __typename, final MyJourneys1 myJourneys, final UserJourneyCollects userJourneyCollects) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.myJourneys = myJourneys;
    this.userJourneyCollects = userJourneyCollects;
  }

  public String __typename() {
    return this.__typename;
  }

  public MyJourneys1 myJourneys() {
    return this.myJourneys;
  }

  public UserJourneyCollects userJourneyCollects() {
    return this.userJourneyCollects;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    // Writes fields in descriptor order. A null branch is written as a null object rather than
    // being omitted.
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeObject($responseFields[1], myJourneys != null ? myJourneys.marshaller() : null);
        writer.writeObject($responseFields[2], userJourneyCollects != null ? userJourneyCollects.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    // Built once from the field values. Later changes to objects reachable from the fields do not
    // show in the cached text.
    if ($toString == null) {
      $toString = "MyJourneys{"
        + "__typename=" + __typename + ", "
        + "myJourneys=" + myJourneys + ", "
        + "userJourneyCollects=" + userJourneyCollects
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MyJourneys) {
      MyJourneys that = (MyJourneys) o;
      // __typename is never null after construction, so it is compared directly; the two nullable
      // branches are equal only when both are null or both are equal.
      return this.__typename.equals(that.__typename)
       && ((this.myJourneys == null) ? (that.myJourneys == null) : this.myJourneys.equals(that.myJourneys))
       && ((this.userJourneyCollects == null) ? (that.userJourneyCollects == null) : this.userJourneyCollects.equals(that.userJourneyCollects));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field into h by multiplying by 1000003 and XOR-ing in the field hash, with null
    // counting as 0. For example, with both branches null, h becomes ((1*1000003 ^
    // typenameHash)*1000003 ^ 0)*1000003 ^ 0, and int overflow simply wraps.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (myJourneys == null) ? 0 : myJourneys.hashCode();
      h *= 1000003;
      h ^= (userJourneyCollects == null) ? 0 : userJourneyCollects.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Reads one MyJourneys from a response object. The child mappers are created once per Mapper
   * instance and reused for every nested read.
   */
  public static final class Mapper implements ResponseFieldMapper<MyJourneys> {
    final MyJourneys1.Mapper myJourneys1FieldMapper = new MyJourneys1.Mapper();

    final UserJourneyCollects.Mapper userJourneyCollectsFieldMapper = new UserJourneyCollects.Mapper();

    @Override
    public MyJourneys map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // The reader descends into the myJourneys object and hands the nested reader to the child
      // mapper; since the descriptor is optional, a null result is passed on to the constructor
      // unchanged.
      final MyJourneys1 myJourneys = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<MyJourneys1>() {
        @Override
        public MyJourneys1 read(ResponseReader reader) {
          return myJourneys1FieldMapper.map(reader);
        }
      });
      final UserJourneyCollects userJourneyCollects = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<UserJourneyCollects>() {
        @Override
        public UserJourneyCollects read(ResponseReader reader) {
          return userJourneyCollectsFieldMapper.map(reader);
        }
      });
      // Throws if the response had no __typename, because the constructor requires it.
      return new MyJourneys(__typename, myJourneys, userJourneyCollects);
    }
  }

  /**
   * Page of the user's own journeys: total is the nullable count reported by the server, and
   * MyJourney holds the entries of the collects list.
   */
  public static class MyJourneys1 {
    /**
     * The list descriptor uses the response name MyJourney with field name collects, matching the
     * alias in the query text, so the reader looks up the aliased key in the response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("total", "total", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("MyJourney", "collects", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer total;

    /**
     * Named after the alias; its element type is the nested MyJourney class declared further down,
     * not the top-level myJourney fragment class.
     */
    final List<MyJourney> MyJourney;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MyJourneys1(final String __typename, final Integer total, final List<MyJourney> MyJourney) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.total = total;
      this.MyJourney = MyJourney;
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer total() {
      return this.total;
    }

    public List<MyJourney> MyJourney() {
      return this.MyJourney;
    }

    /**
     * Writes __typename, total and then the list. The list writer marshals each element as its own
     * object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], total);
          writer.writeList($responseFields[2], MyJourney, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Each element is cast to MyJourney and its marshaller() is called, so the list must
              // contain only non-null MyJourney values.
              for (Object item : items) {
                listItemWriter.writeObject(((MyJourney) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MyJourneys1{"
          + "__typename=" + __typename + ", "
          + "total=" + total + ", "
          + "MyJourney=" + MyJourney
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MyJourneys1) {
        MyJourneys1 that = (MyJourneys1) o;
        return this.__typename.equals(that.__typename)
         && ((this.total == null) ? (that.total == null) : this.total.equals(that.total))
         && ((this.MyJourney == null) ? (that.MyJourney == null) : this.MyJourney.equals(that.MyJourney));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-and-XOR scheme as the outer class. A null total or list contributes
      // 0, so a MyJourneys1 holding only a __typename hashes to (1000003 ^
      // typenameHash)*1000003*1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (total == null) ? 0 : total.hashCode();
        h *= 1000003;
        h ^= (MyJourney == null) ? 0 : MyJourney.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds the page by reading __typename, total and each list element through the shared
     * MyJourney mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<MyJourneys1> {
      final MyJourney.Mapper myJourneyFieldMapper = new MyJourney.Mapper();

      @Override
      public MyJourneys1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer total = reader.readInt($responseFields[1]);
        // For every list entry the item reader opens an object and hands it to
        // myJourneyFieldMapper, so each element becomes one nested MyJourney.
        final List<MyJourney> MyJourney = reader.readList($responseFields[2], new ResponseReader.ListReader<MyJourney>() {
          @Override
          public MyJourney read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<MyJourney>() {
              @Override
              public MyJourney read(ResponseReader reader) {
                return myJourneyFieldMapper.map(reader);
              }
            });
          }
        });
        return new MyJourneys1(__typename, total, MyJourney);
      }
    }
  }

  /**
   * One entry of the own-journeys list: its __typename plus a non-null Fragments holder that
   * carries the myJourney fragment data read from the same object.
   */
  public static class MyJourney {
    /**
     * Both entries describe __typename. Only index 0 is read and written by this class; fragment
     * fields go through Fragments instead.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Required; the constructor rejects null, so equals and hashCode call it without null checks.
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MyJourney(final String __typename, final Fragments fragments) {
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
          // The fragment marshaller writes into the same writer, so the fragment's fields land in
          // this object alongside __typename rather than in a nested object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MyJourney{"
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
      if (o instanceof MyJourney) {
        MyJourney that = (MyJourney) o;
        // Both fields are non-null by construction, so they are compared without null guards.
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

    /**
     * Reads __typename first, then passes the same reader to the fragments mapper. No readObject
     * call is made, so the fragment fields are taken from the current entry object itself.
     */
    public static final class Mapper implements ResponseFieldMapper<MyJourney> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public MyJourney map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new MyJourney(__typename, fragments);
      }
    }

    /**
     * Wraps the top-level myJourney fragment value for one entry.
     */
    public static class Fragments {
      /**
       * Written with the full package name because, inside MyJourneys, the simple name MyJourney
       * resolves to the nested entry class and not to the fragment class of the same name.
       */
      final com.solvino.sunray.sunrayservice.fragment.MyJourney myJourney;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final com.solvino.sunray.sunrayservice.fragment.MyJourney myJourney) {
        this.myJourney = Utils.checkNotNull(myJourney, "myJourney == null");
      }

      public com.solvino.sunray.sunrayservice.fragment.MyJourney myJourney() {
        return this.myJourney;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the fragment's own fields into the current object being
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
          int h = 1;
          h *= 1000003;
          // With a single field, the hash is (1 * 1000003) ^ myJourney.hashCode(), that is 1000003
          // XOR the fragment hash.
          h ^= myJourney.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Its own descriptor table is separate from the entry class's table and is used only to
       * locate the fragment spread.
       */
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A fragment descriptor keyed on __typename. The reader uses it to read the myJourney
         * fields from the current object.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final com.solvino.sunray.sunrayservice.fragment.MyJourney.Mapper myJourneyFieldMapper = new com.solvino.sunray.sunrayservice.fragment.MyJourney.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // readFragment passes a reader positioned on the current object to the fragment mapper,
          // whose result is then required non-null by the Fragments constructor.
          final com.solvino.sunray.sunrayservice.fragment.MyJourney myJourney = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<com.solvino.sunray.sunrayservice.fragment.MyJourney>() {
            @Override
            public com.solvino.sunray.sunrayservice.fragment.MyJourney read(ResponseReader reader) {
              return myJourneyFieldMapper.map(reader);
            }
          });
          return new Fragments(myJourney);
        }
      }
    }
  }

  /**
   * Page of collected journeys, read only when collectPage is true; it mirrors MyJourneys1 but
   * holds collect entries instead of direct journeys.
   */
  public static class UserJourneyCollects {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("total", "total", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("CollectJourney", "collects", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer total;

    /**
     * Holds the entries of the collects list under the alias CollectJourney; the list itself may
     * be null.
     */
    final List<CollectJourney> CollectJourney;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UserJourneyCollects(final String __typename, final Integer total, final List<CollectJourney> CollectJourney) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.total = total;
      this.CollectJourney = CollectJourney;
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer total() {
      return this.total;
    }

    public List<CollectJourney> CollectJourney() {
      return this.CollectJourney;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], total);
          // Each element is cast to CollectJourney before marshalling, so the list must hold only
          // non-null CollectJourney values.
          writer.writeList($responseFields[2], CollectJourney, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((CollectJourney) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UserJourneyCollects{"
          + "__typename=" + __typename + ", "
          + "total=" + total + ", "
          + "CollectJourney=" + CollectJourney
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UserJourneyCollects) {
        UserJourneyCollects that = (UserJourneyCollects) o;
        return this.__typename.equals(that.__typename)
         && ((this.total == null) ? (that.total == null) : this.total.equals(that.total))
         && ((this.CollectJourney == null) ? (that.CollectJourney == null) : this.CollectJourney.equals(that.CollectJourney));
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
        h ^= (total == null) ? 0 : total.hashCode();
        h *= 1000003;
        // A null list adds 0 at the last step, so a null list and a list with hash 0 land on the
        // same hash value.
        h ^= (CollectJourney == null) ? 0 : CollectJourney.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Maps the page by reading __typename, total and each collect entry, reusing one
     * CollectJourney mapper for all elements.
     */
    public static final class Mapper implements ResponseFieldMapper<UserJourneyCollects> {
      final CollectJourney.Mapper collectJourneyFieldMapper = new CollectJourney.Mapper();

      @Override
      public UserJourneyCollects map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer total = reader.readInt($responseFields[1]);
        // Each list item is opened as an object and mapped to one CollectJourney through
        // collectJourneyFieldMapper.
        final List<CollectJourney> CollectJourney = reader.readList($responseFields[2], new ResponseReader.ListReader<CollectJourney>() {
          @Override
          public CollectJourney read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<CollectJourney>() {
              @Override
              public CollectJourney read(ResponseReader reader) {
                return collectJourneyFieldMapper.map(reader);
              }
            });
          }
        });
        return new UserJourneyCollects(__typename, total, CollectJourney);
      }
    }
  }

  /**
   * One collect entry: its __typename plus an optional journey object nested one level below it.
   */
  public static class CollectJourney {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("journey", "journey", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Nullable; its descriptor is optional and the constructor does not check it.
     */
    final Journey journey;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CollectJourney(final String __typename, final Journey journey) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.journey = journey;
    }

    public String __typename() {
      return this.__typename;
    }

    public Journey journey() {
      return this.journey;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A missing journey is written as a null object; a present one is written as a nested
          // object through its own marshaller.
          writer.writeObject($responseFields[1], journey != null ? journey.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CollectJourney{"
          + "__typename=" + __typename + ", "
          + "journey=" + journey
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CollectJourney) {
        CollectJourney that = (CollectJourney) o;
        // __typename is compared directly; journey is compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.journey == null) ? (that.journey == null) : this.journey.equals(that.journey));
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
        h ^= (journey == null) ? 0 : journey.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CollectJourney> {
      /**
       * Reused for every journey object read by this mapper instance.
       */
      final Journey.Mapper journeyFieldMapper = new Journey.Mapper();

      @Override
      public CollectJourney map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Unlike the own-journeys entries, the journey data here sits inside a nested journey
        // object, so readObject descends one level before mapping.
        final Journey journey = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Journey>() {
          @Override
          public Journey read(ResponseReader reader) {
            return journeyFieldMapper.map(reader);
          }
        });
        return new CollectJourney(__typename, journey);
      }
    }
  }

  /**
   * The journey inside a collect entry. Its shape matches the nested MyJourney entry class: a
   * __typename plus a required Fragments holder for the myJourney fragment.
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
      // A journey that is present must carry fragment data; a null Fragments throws here.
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
          // The fragment fields are written into the same journey object, after __typename.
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
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Combines __typename and fragments with the multiply-and-XOR scheme; neither can be null
      // here.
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
        // Reuses this object's reader, so the fragment fields are read from the journey object
        // itself.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Journey(__typename, fragments);
      }
    }

    /**
     * A separate holder type from MyJourney.Fragments, with the same content: one non-null
     * myJourney fragment value.
     */
    public static class Fragments {
      final com.solvino.sunray.sunrayservice.fragment.MyJourney myJourney;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      /**
       * Uses the full package name because, inside MyJourneys, the simple name MyJourney refers to
       * the nested entry class.
       */
      public Fragments(final com.solvino.sunray.sunrayservice.fragment.MyJourney myJourney) {
        this.myJourney = Utils.checkNotNull(myJourney, "myJourney == null");
      }

      public com.solvino.sunray.sunrayservice.fragment.MyJourney myJourney() {
        return this.myJourney;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Merges the fragment's fields into the journey object being written instead of
            // nesting them.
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
          int h = 1;
          h *= 1000003;
          h ^= myJourney.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Reads the myJourney fragment from the current journey object through a fragment descriptor
       * keyed on __typename.
       */
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final com.solvino.sunray.sunrayservice.fragment.MyJourney.Mapper myJourneyFieldMapper = new com.solvino.sunray.sunrayservice.fragment.MyJourney.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The mapped fragment is passed straight to the Fragments constructor, which throws if
          // it is null.
          final com.solvino.sunray.sunrayservice.fragment.MyJourney myJourney = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<com.solvino.sunray.sunrayservice.fragment.MyJourney>() {
            @Override
            public com.solvino.sunray.sunrayservice.fragment.MyJourney read(ResponseReader reader) {
              return myJourneyFieldMapper.map(reader);
            }
          });
          return new Fragments(myJourney);
        }
      }
    }
  }
}
