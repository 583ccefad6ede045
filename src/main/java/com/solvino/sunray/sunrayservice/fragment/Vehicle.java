/*
 * Holds one vehicle record read from a GraphQL response as an immutable value, and can write it
 * back out. Vehicle.Mapper reads the ten entries of responseFields in index order and builds a
 * Vehicle, and marshaller() writes the same indexes in the same order, so the array, the mapper
 * and the marshaller must stay aligned. Each nested Component keeps its own __typename plus a
 * Fragments holder. That holder reads and writes the separate component fragment against the same
 * response object. All three types cache toString and hashCode in volatile fields after the first
 * call.
 */
package com.solvino.sunray.sunrayservice.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.sunray.sunrayservice.type.VehicleType;

import java.util.Collections;
import java.util.List;

public class Vehicle implements GraphqlFragment {
  /**
   * Query text for this fragment; the components selection spreads a fragment named component,
   * whose fields are read by Component.Fragments.Mapper.
   */
  public static final String FRAGMENT_DEFINITION = "fragment vehicle on Vehicle {\n"
      + "  __typename\n"
      + "  modelNumber\n"
      + "  vinNumber\n"
      + "  engineNumber\n"
      + "  assemblyNumber\n"
      + "  dashboardId\n"
      + "  displacement\n"
      + "  plateNumber\n"
      + "  type\n"
      + "  components {\n"
      + "    __typename\n"
      + "    ...component\n"
      + "  }\n"
      + "}";
  
  /**
   * Index order here is the contract used by both Mapper.map and marshaller(): 0 is __typename, 6
   * is the int displacement, 8 is the enum type written as its raw string, 9 is the components
   * list; every entry is declared non-optional.
   */
  static final ResponseField[] responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections
      .emptyList()), ResponseField.forString("modelNumber", "modelNumber", null, false, Collections
      .emptyList()), ResponseField.forString("vinNumber", "vinNumber", null, false, Collections
      .emptyList()), ResponseField.forString("engineNumber", "engineNumber", null, false, Collections
      .emptyList()), ResponseField.forString("assemblyNumber", "assemblyNumber", null, false, Collections
      .emptyList()), ResponseField.forString("dashboardId", "dashboardId", null, false, Collections
      .emptyList()), ResponseField.forInt("displacement", "displacement", null, false, Collections
      .emptyList()), ResponseField.forString("plateNumber", "plateNumber", null, false, Collections
      .emptyList()), ResponseField.forString("type", "type", null, false, Collections
      .emptyList()), ResponseField.forList("components", "components", null, false, Collections
      .emptyList())};
  
  final String __typename;
  
  final String modelNumber;
  
  final String vinNumber;
  
  final String engineNumber;
  
  final String assemblyNumber;
  
  final String dashboardId;
  
  final int displacement;
  
  final String plateNumber;
  
  final VehicleType type;
  
  final List<Component> components;
  
  /**
   * Caches built lazily; transient keeps them out of Java serialization, and volatile makes a
   * value written by one thread visible to others.
   */
  private transient volatile String $toString;

  
  private transient volatile int $hashCode;

  
  /**
   * Set only after $hashCode is stored, so a thread that sees true through this volatile flag also
   * sees the finished hash.
   */
  private transient volatile boolean $hashCodeMemoized;
  
  /**
   * Every reference argument is passed through checkNotNull, so a null field, including a type
   * that could not be read, fails here instead of later in equals or hashCode.
   */
  public Vehicle(String __typename, String modelNumber, String vinNumber, String engineNumber, String assemblyNumber, String dashboardId, int displacement, String plateNumber, VehicleType type, List<Component> components) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.modelNumber = Utils.checkNotNull(modelNumber, "modelNumber == null");
    this.vinNumber = Utils.checkNotNull(vinNumber, "vinNumber == null");
    this.engineNumber = Utils.checkNotNull(engineNumber, "engineNumber == null");
    this.assemblyNumber = Utils.checkNotNull(assemblyNumber, "assemblyNumber == null");
    this.dashboardId = Utils.checkNotNull(dashboardId, "dashboardId == null");
    this.displacement = displacement;
    this.plateNumber = Utils.checkNotNull(plateNumber, "plateNumber == null");
    this.type = Utils.checkNotNull(type, "type == null");
    this.components = Utils.checkNotNull(components, "components == null");
  }
  
  public String __typename() {
    return this.__typename;
  }
  
  public String modelNumber() {
    return this.modelNumber;
  }
  
  public String vinNumber() {
    return this.vinNumber;
  }
  
  public String engineNumber() {
    return this.engineNumber;
  }
  
  public String assemblyNumber() {
    return this.assemblyNumber;
  }
  
  public String dashboardId() {
    return this.dashboardId;
  }
  
  public int displacement() {
    return this.displacement;
  }
  
  public String plateNumber() {
    return this.plateNumber;
  }
  
  public VehicleType type() {
    return this.type;
  }
  
  public List<Component> components() {
    return this.components;
  }
  
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(Vehicle.responseFields[0], Vehicle.this.__typename);
          writer.writeString(Vehicle.responseFields[1], Vehicle.this.modelNumber);
          writer.writeString(Vehicle.responseFields[2], Vehicle.this.vinNumber);
          writer.writeString(Vehicle.responseFields[3], Vehicle.this.engineNumber);
          writer.writeString(Vehicle.responseFields[4], Vehicle.this.assemblyNumber);
          writer.writeString(Vehicle.responseFields[5], Vehicle.this.dashboardId);
          writer.writeInt(Vehicle.responseFields[6], Vehicle.this.displacement);
          writer.writeString(Vehicle.responseFields[7], Vehicle.this.plateNumber);
          // The enum is written as its raw string, which is the same form Mapper reads back
          // through VehicleType.safeValueOf.
          writer.writeString(Vehicle.responseFields[8], Vehicle.this.type.rawValue());
          // Each component is written as a nested object through its own marshaller, which also
          // writes its fragment fields into that object.
          writer.writeList(Vehicle.responseFields[9], Vehicle.this.components, new ResponseWriter.ListWriter() {
                @Override
                public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                  // The list writer receives an untyped list, so it is cast back to the Component
                  // list that was passed in.
                  for (Vehicle.Component component : (List<Vehicle.Component>) items)
                    listItemWriter.writeObject(component.marshaller()); 
                }
              });
        }
      };
  }
  
  @Override
  public String toString() {
    // Built once; a second call returns the cached string even though components is a list whose
    // contents are not copied here.
    if (this.$toString == null)
      this.$toString = "Vehicle{__typename=" + this.__typename + ", modelNumber=" + this.modelNumber + ", vinNumber=" + this.vinNumber + ", engineNumber=" + this.engineNumber + ", assemblyNumber=" + this.assemblyNumber + ", dashboardId=" + this.dashboardId + ", displacement=" + this.displacement + ", plateNumber=" + this.plateNumber + ", type=" + this.type + ", components=" + this.components + "}"; 
    return this.$toString;
  }
  
  @Override
  public boolean equals(Object o) {
    if (o == this)
      return true; 
    if (o instanceof Vehicle) {
      Vehicle vehicle = (Vehicle)o;
      // Returns false as soon as any of the ten fields differs; displacement is compared with !=
      // because it is a primitive, and all others use equals.
      return (!this.__typename.equals(vehicle.__typename) || !this.modelNumber.equals(vehicle.modelNumber) || !this.vinNumber.equals(vehicle.vinNumber) || !this.engineNumber.equals(vehicle.engineNumber) || !this.assemblyNumber.equals(vehicle.assemblyNumber) || !this.dashboardId.equals(vehicle.dashboardId) || this.displacement != vehicle.displacement || !this.plateNumber.equals(vehicle.plateNumber) || !this.type.equals(vehicle.type) || !this.components.equals(vehicle.components)) ? false : true;
    } 
    return false;
  }
  
  @Override
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      // Each step multiplies the running hash by 1000003 and XORs in the next field; the seed XOR
      // uses the same constant in hex (0xF4243 = 1000003), so a typename hash of 0 starts the
      // chain at 1000003.
      this.$hashCode = (((((((((this.__typename.hashCode() ^ 0xF4243) * 1000003 ^ this.modelNumber.hashCode()) * 1000003 ^ this.vinNumber.hashCode()) * 1000003 ^ this.engineNumber.hashCode()) * 1000003 ^ this.assemblyNumber.hashCode()) * 1000003 ^ this.dashboardId.hashCode()) * 1000003 ^ this.displacement) * 1000003 ^ this.plateNumber.hashCode()) * 1000003 ^ this.type.hashCode()) * 1000003 ^ this.components.hashCode();
      // Set after the hash is stored so a concurrent reader never takes the flag as true while
      // $hashCode is still 0; two threads may both compute it, but they store the same value.
      this.$hashCodeMemoized = true;
    } 
    return this.$hashCode;
  }
  
  public static final class Mapper implements ResponseFieldMapper<Vehicle> {
    /**
     * One Component mapper is reused for every list item in every map call.
     */
    final Vehicle.Component.Mapper componentFieldMapper = new Vehicle.Component.Mapper();
    
    @Override
    public Vehicle map(ResponseReader reader) {
      String typename = reader.readString(Vehicle.responseFields[0]);
      String modelNumber = reader.readString(Vehicle.responseFields[1]);
      String vinNumber = reader.readString(Vehicle.responseFields[2]);
      String engineNumber = reader.readString(Vehicle.responseFields[3]);
      String assemblyNumber = reader.readString(Vehicle.responseFields[4]);
      String dashboardId = reader.readString(Vehicle.responseFields[5]);
      int displacement = reader.readInt(Vehicle.responseFields[6]);
      String plateNumber = reader.readString(Vehicle.responseFields[7]);
      String typeRaw = reader.readString(Vehicle.responseFields[8]);
      // A missing type string becomes null here, and the constructor then rejects it through
      // checkNotNull.
      VehicleType vehicleType = (typeRaw != null) ? VehicleType.safeValueOf(typeRaw) : null;
      // Each list item is read as a nested object and handed to componentFieldMapper, so the order
      // of list items is kept.
      List<Vehicle.Component> list = reader.readList(Vehicle.responseFields[9], new ResponseReader.ListReader<Vehicle.Component>() {
            @Override
            public Vehicle.Component read(ResponseReader.ListItemReader listItemReader) {
              return listItemReader.readObject(new ResponseReader.ObjectReader<Vehicle.Component>() {
                    @Override
                    public Vehicle.Component read(ResponseReader reader) {
                      return Vehicle.Mapper.this.componentFieldMapper.map(reader);
                    }
                  });
            }
          });
      return new Vehicle(typename, modelNumber, vinNumber, engineNumber, assemblyNumber, dashboardId, displacement, plateNumber, vehicleType, list);
    }
  }
  
  public static class Component {
    /**
     * Only index 0 is read or written, for the component's own __typename.
     */
    static final ResponseField[] responseFields = { ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()) };
    
    final String __typename;
    
    /**
     * Holds the data of the component fragment, read from the same JSON object as __typename.
     */
    private final Fragments fragments;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public Component(String __typename, Fragments fragments) {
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
            writer.writeString(Vehicle.Component.responseFields[0], Vehicle.Component.this.__typename);
            // Delegates to the fragment marshaller on the same writer, so the fragment's fields
            // land in this object next to __typename rather than in a sub-object.
            Vehicle.Component.this.fragments.marshaller().marshal(writer);
          }
        };
    }
    
    @Override
    public String toString() {
      if (this.$toString == null)
        this.$toString = "Component{__typename=" + this.__typename + ", fragments=" + this.fragments + "}"; 
      return this.$toString;
    }
    
    @Override
    public boolean equals(Object o) {
      if (o == this)
        return true; 
      if (o instanceof Component) {
        Component component = (Component)o;
        // Two components are equal only when both the typename and the wrapped fragment data
        // match.
        return (this.__typename.equals(component.__typename) && this.fragments.equals(component.fragments));
      } 
      return false;
    }
    
    @Override
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        // Same multiply-and-XOR scheme as Vehicle.hashCode, over two fields.
        this.$hashCode = (this.__typename.hashCode() ^ 0xF4243) * 1000003 ^ this.fragments.hashCode();
        this.$hashCodeMemoized = true;
      } 
      return this.$hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<Component> {
      final Vehicle.Component.Fragments.Mapper fragmentsFieldMapper = new Vehicle.Component.Fragments.Mapper();
      
      @Override
      public Vehicle.Component map(ResponseReader reader) {
        String typename = reader.readString(Vehicle.Component.responseFields[0]);
        // Reads the fragment from the same reader after __typename, because the fragment's fields
        // live in the same response object.
        Vehicle.Component.Fragments fragments = this.fragmentsFieldMapper.map(reader);
        return new Vehicle.Component(typename, fragments);
      }
    }
    
    public static class Fragments {
      /**
       * Fully qualified because the nested class Vehicle.Component shadows the separate component
       * fragment type of the same simple name.
       */
      final com.solvino.sunray.sunrayservice.fragment.Component component;
      
      private transient volatile String $toString;
      
      private transient volatile int $hashCode;
      
      private transient volatile boolean $hashCodeMemoized;
      
      public Fragments(com.solvino.sunray.sunrayservice.fragment.Component component) {
        this.component = Utils.checkNotNull(component, "component == null");
      }
      
      public com.solvino.sunray.sunrayservice.fragment.Component component() {
        return this.component;
      }
      
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
              // writeFragment lets the fragment's own marshaller write its fields into the current
              // object.
              writer.writeFragment(Vehicle.Component.Fragments.this.component.marshaller());
            }
          };
      }
      
      @Override
      public String toString() {
        if (this.$toString == null)
          this.$toString = "Fragments{component=" + this.component + "}"; 
        return this.$toString;
      }
      
      @Override
      public boolean equals(Object o) {
        if (o == this)
          return true; 
        if (o instanceof Fragments) {
          Fragments fragments = (Fragments)o;
          return this.component.equals(fragments.component);
        } 
        return false;
      }
      
      @Override
      public int hashCode() {
        if (!this.$hashCodeMemoized) {
          // A single field, so the hash is just that field's hash XORed with 1000003; a component
          // hash of 5 gives 1000006.
          this.$hashCode = this.component.hashCode() ^ 0xF4243;
          this.$hashCodeMemoized = true;
        } 
        return this.$hashCode;
      }
      
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A fragment entry keyed on __typename, which readFragment uses to reach the fragment's
         * fields on the current object.
         */
        static final ResponseField[] responseFields = new ResponseField[] { ResponseField.forFragment("__typename", "__typename", Collections
              .emptyList()) };
        
        final com.solvino.sunray.sunrayservice.fragment.Component.Mapper componentFieldMapper = new com.solvino.sunray.sunrayservice.fragment.Component.Mapper();
        
        @Override
        public Vehicle.Component.Fragments map(ResponseReader reader) {
          // The object reader passed here delegates to the component fragment's mapper, whose
          // result is wrapped in a new Fragments and then into Component by the caller.
          com.solvino.sunray.sunrayservice.fragment.Component component = reader.readFragment(responseFields[0], new ResponseReader.ObjectReader<com.solvino.sunray.sunrayservice.fragment.Component>() {
                @Override
                public com.solvino.sunray.sunrayservice.fragment.Component read(ResponseReader reader) {
                  return Vehicle.Component.Fragments.Mapper.this.componentFieldMapper.map(reader);
                }
              });
          return new Vehicle.Component.Fragments(component);
        }
      }
    }
  }
}
