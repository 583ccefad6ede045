/*
 * Builds and parses one GraphQL mutation with the Apollo runtime. The mutation reports an issue
 * made of an optional log file, optional photos and optional extra text plus six required input
 * objects, and the server answers with a single boolean. Callers fill a Builder or call the
 * constructor, which checks the values and freezes them into Variables. Variables exposes a
 * name-to-value map and a marshaller that writes each variable into the request body built by
 * composeRequestBody. parse hands the reply to SimpleOperationResponseParser, which uses
 * Data.Mapper to read reportIssue into a Data.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.sunray.sunrayservice.type.CCUReportIssueInput;
import com.solvino.sunray.sunrayservice.type.CustomType;
import com.solvino.sunray.sunrayservice.type.DashboardReportIssueInput;
import com.solvino.sunray.sunrayservice.type.IssueInput;
import com.solvino.sunray.sunrayservice.type.PhoneReportIssueInput;
import com.solvino.sunray.sunrayservice.type.ScooterReportIssueInput;
import com.solvino.sunray.sunrayservice.type.UserReportIssueInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class ReportIssueMutation implements Mutation<ReportIssueMutation.Data, ReportIssueMutation.Data, ReportIssueMutation.Variables> {
  /**
   * Opaque identifier returned by operationId(); it is only sent in place of the document when
   * composeRequestBody is called with autoPersistQueries set.
   */
  public static final String OPERATION_ID = "5bfb72a32c9a8979a9290dcdaea57c5a2106aed033a9a96177f44dbe3a3a2b19";

  /**
   * Declares nine variables: logFile is a nullable Upload, photos is a nullable list of non-null
   * Uploads, six are required input objects, and extra is a nullable String. They are passed
   * one-to-one to reportIssue, whose scalar result Data reads as a boolean.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation ReportIssue($logFile: Upload, $photos: [Upload!], $issue: IssueInput!, "
        + "$user: UserReportIssueInput!, $dashboard: DashboardReportIssueInput!, "
        + "$phone: PhoneReportIssueInput!, $scooter: ScooterReportIssueInput!, "
        + "$ccu: CCUReportIssueInput!, $extra: String) {\n"
        + "  reportIssue(logFile: $logFile, photos: $photos, issue: $issue, user: $user, "
        + "dashboard: $dashboard, phone: $phone, scooter: $scooter, ccu: $ccu, extra: $extra)\n"
        + "}"
  );

  /**
   * Single shared name instance, returned by name() for every instance of this mutation.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ReportIssue";
    }
  };

  /**
   * Built once in the constructor and never replaced, so an instance always sends the same values.
   */
  private final ReportIssueMutation.Variables variables;

  /**
   * Optional values arrive wrapped in Input, and Input.absent() leaves a variable out entirely.
   * The required objects arrive unwrapped.
   */
  public ReportIssueMutation(
      Input<Object> logFile,
      Input<List<Object>> photos,
      IssueInput issue,
      UserReportIssueInput user,
      DashboardReportIssueInput dashboard,
      PhoneReportIssueInput phone,
      ScooterReportIssueInput scooter,
      CCUReportIssueInput ccu,
      Input<String> extra
      ) {
    // Even the optional variables need a non-null Input wrapper; an absent value must be passed as
    // Input.absent(), not as null.
    Utils.checkNotNull(logFile, "logFile == null");
    Utils.checkNotNull(photos, "photos == null");
    Utils.checkNotNull(issue, "issue == null");
    Utils.checkNotNull(user, "user == null");
    Utils.checkNotNull(dashboard, "dashboard == null");
    Utils.checkNotNull(phone, "phone == null");
    Utils.checkNotNull(scooter, "scooter == null");
    Utils.checkNotNull(ccu, "ccu == null");
    Utils.checkNotNull(extra, "extra == null");
    // The checks above run first, so Variables and its marshaller can dereference all nine fields
    // without null tests.
    variables = new ReportIssueMutation.Variables(logFile, photos, issue, user, dashboard, phone, scooter, ccu, extra);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ReportIssueMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is both the parsed and the returned type, so no conversion is needed.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The other three parse overloads end here, so response handling has a single path through
   * Data.Mapper.
   */
  @Override
  public Response<Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Wraps the bytes in an okio Buffer so they can be read as a BufferedSource by the overload
   * above.
   */
  @Override
  public Response<Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Uses ScalarTypeAdapters.DEFAULT when the caller supplies no adapters for custom scalars.
   */
  @Override
  public Response<Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Default body: query persistence off (false) and the full query document included (true).
   */
  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Lets the caller choose persisted-query mode; with withQueryDocument false, the server must
   * already know OPERATION_ID.
   */
  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
      final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects values in any order; nothing is checked until build().
   */
  public static final class Builder {
    /**
     * Starts absent, so a variable that is never set is omitted from both valueMap and the
     * request.
     */
    private Input<Object> logFile = Input.absent();

    private Input<List<Object>> photos = Input.absent();

    /**
     * Required objects start null, and build() rejects any that are still null.
     */
    private IssueInput issue;

    private UserReportIssueInput user;

    private DashboardReportIssueInput dashboard;

    private PhoneReportIssueInput phone;

    private ScooterReportIssueInput scooter;

    private CCUReportIssueInput ccu;

    private Input<String> extra = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the variable as defined even for null, so logFile(null) sends an
     * explicit null rather than omitting the variable.
     */
    public ReportIssueMutation.Builder logFile(Object logFile) {
      this.logFile = Input.fromNullable(logFile);
      return this;
    }

    public ReportIssueMutation.Builder photos(List<Object> photos) {
      this.photos = Input.fromNullable(photos);
      return this;
    }

    public ReportIssueMutation.Builder issue(IssueInput issue) {
      this.issue = issue;
      return this;
    }

    public ReportIssueMutation.Builder user(UserReportIssueInput user) {
      this.user = user;
      return this;
    }

    public ReportIssueMutation.Builder dashboard(DashboardReportIssueInput dashboard) {
      this.dashboard = dashboard;
      return this;
    }

    public ReportIssueMutation.Builder phone(PhoneReportIssueInput phone) {
      this.phone = phone;
      return this;
    }

    public ReportIssueMutation.Builder scooter(ScooterReportIssueInput scooter) {
      this.scooter = scooter;
      return this;
    }

    public ReportIssueMutation.Builder ccu(CCUReportIssueInput ccu) {
      this.ccu = ccu;
      return this;
    }

    public ReportIssueMutation.Builder extra(String extra) {
      this.extra = Input.fromNullable(extra);
      return this;
    }

    /**
     * Takes an Input as-is, which lets a caller reset to Input.absent() after a plain setter was
     * used; a null wrapper is rejected.
     */
    public ReportIssueMutation.Builder logFileInput(Input<Object> logFile) {
      this.logFile = Utils.checkNotNull(logFile, "logFile == null");
      return this;
    }

    public ReportIssueMutation.Builder photosInput(Input<List<Object>> photos) {
      this.photos = Utils.checkNotNull(photos, "photos == null");
      return this;
    }

    public ReportIssueMutation.Builder extraInput(Input<String> extra) {
      this.extra = Utils.checkNotNull(extra, "extra == null");
      return this;
    }

    /**
     * Checks only the six required objects here; the three Input fields cannot be null because
     * they start absent and their setters never store null.
     */
    public ReportIssueMutation build() {
      Utils.checkNotNull(issue, "issue == null");
      Utils.checkNotNull(user, "user == null");
      Utils.checkNotNull(dashboard, "dashboard == null");
      Utils.checkNotNull(phone, "phone == null");
      Utils.checkNotNull(scooter, "scooter == null");
      Utils.checkNotNull(ccu, "ccu == null");
      return new ReportIssueMutation(logFile, photos, issue, user, dashboard, phone, scooter, ccu, extra);
    }
  }

  /**
   * Immutable snapshot of the nine values.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order: logFile, photos, issue, user, dashboard, phone,
     * scooter, ccu, extra. It is transient, so it is not serialized with the instance.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<Object> logFile;

    private final Input<List<Object>> photos;

    private final IssueInput issue;

    private final UserReportIssueInput user;

    private final DashboardReportIssueInput dashboard;

    private final PhoneReportIssueInput phone;

    private final ScooterReportIssueInput scooter;

    private final CCUReportIssueInput ccu;

    private final Input<String> extra;

    Variables(Input<Object> logFile, Input<List<Object>> photos,
        IssueInput issue, UserReportIssueInput user,
        DashboardReportIssueInput dashboard, PhoneReportIssueInput phone,
        ScooterReportIssueInput scooter, CCUReportIssueInput ccu,
        Input<String> extra) {
      this.logFile = logFile;
      this.photos = photos;
      this.issue = issue;
      this.user = user;
      this.dashboard = dashboard;
      this.phone = phone;
      this.scooter = scooter;
      this.ccu = ccu;
      this.extra = extra;
      // Only defined optionals get a key. For example, if only the six required objects are set,
      // the map holds exactly six entries, starting at issue.
      if (logFile.defined) {
        this.valueMap.put("logFile", logFile.value);
      }
      if (photos.defined) {
        this.valueMap.put("photos", photos.value);
      }
      // Required objects are always added, and their values are never null after the constructor
      // checks.
      this.valueMap.put("issue", issue);
      this.valueMap.put("user", user);
      this.valueMap.put("dashboard", dashboard);
      this.valueMap.put("phone", phone);
      this.valueMap.put("scooter", scooter);
      this.valueMap.put("ccu", ccu);
      if (extra.defined) {
        this.valueMap.put("extra", extra.value);
      }
    }

    public Input<Object> logFile() {
      return logFile;
    }

    public Input<List<Object>> photos() {
      return photos;
    }

    public IssueInput issue() {
      return issue;
    }

    public UserReportIssueInput user() {
      return user;
    }

    public DashboardReportIssueInput dashboard() {
      return dashboard;
    }

    public PhoneReportIssueInput phone() {
      return phone;
    }

    public ScooterReportIssueInput scooter() {
      return scooter;
    }

    public CCUReportIssueInput ccu() {
      return ccu;
    }

    public Input<String> extra() {
      return extra;
    }

    /**
     * Read-only view over the internal map, so callers cannot add or drop variables.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same variables in the same order and with the same skip rules as valueMap.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // An undefined logFile writes nothing, while a defined null writes a null value through
          // the UPLOAD custom type.
          if (logFile.defined) {
            writer.writeCustom("logFile", CustomType.UPLOAD, logFile.value != null ? logFile.value : null);
          }
          // A defined but null list writes null for photos. Otherwise each element is written as
          // an UPLOAD custom scalar.
          if (photos.defined) {
            writer.writeList("photos", photos.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                for (Object $item : photos.value) {
                  listItemWriter.writeCustom(CustomType.UPLOAD, $item);
                }
              }
            } : null);
          }
          // Each required input object serializes itself through its own marshaller.
          writer.writeObject("issue", issue.marshaller());
          writer.writeObject("user", user.marshaller());
          writer.writeObject("dashboard", dashboard.marshaller());
          writer.writeObject("phone", phone.marshaller());
          writer.writeObject("scooter", scooter.marshaller());
          writer.writeObject("ccu", ccu.marshaller());
          // extra is written as a plain String and follows the same defined-or-skip rule as the
          // other optionals.
          if (extra.defined) {
            writer.writeString("extra", extra.value);
          }
        }
      };
    }
  }

  /**
   * Holds the parsed result of the mutation.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the one response field, reportIssue: a non-optional boolean with no conditions.
     * Its argument map binds each of the nine arguments to the variable of the same name.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forBoolean("reportIssue", "reportIssue", new UnmodifiableMapBuilder<String, Object>(9)
        .put("logFile", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "logFile")
          .build())
        .put("photos", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "photos")
          .build())
        .put("issue", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "issue")
          .build())
        .put("user", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "user")
          .build())
        .put("dashboard", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "dashboard")
          .build())
        .put("phone", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "phone")
          .build())
        .put("scooter", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "scooter")
          .build())
        .put("ccu", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "ccu")
          .build())
        .put("extra", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "extra")
          .build())
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Server's boolean answer; both the marshaller and the mapper access it through
     * $responseFields[0].
     */
    final boolean reportIssue;

    /**
     * Lazily built text; a race can only build the same string twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Written after $hashCode, so a thread that sees this flag as true also sees the stored hash,
     * because both fields are volatile.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(boolean reportIssue) {
      this.reportIssue = reportIssue;
    }

    public boolean reportIssue() {
      return this.reportIssue;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeBoolean($responseFields[0], reportIssue);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "reportIssue=" + reportIssue
          + "}";
      }
      return $toString;
    }

    /**
     * Equality depends only on reportIssue; the cached fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.reportIssue == that.reportIssue);
      }
      return false;
    }

    /**
     * Computed once and cached, since the only input is final.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Boolean.hashCode is 1231 for true and 1237 for false. So h is 1000003 ^ 1231 = 1001100
        // for true, and 1000003 ^ 1237 = 1001110 for false.
        h ^= Boolean.valueOf(reportIssue).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Called by the response parser to turn the data object into a Data instance.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // Reads by the same ResponseField that Data's marshaller writes with, so parsing and
        // re-serializing use one field name.
        final boolean reportIssue = reader.readBoolean($responseFields[0]);
        return new Data(reportIssue);
      }
    }
  }
}
