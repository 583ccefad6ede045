/*
 * Maps each custom GraphQL scalar name to the Java class its values are held in: DateTime and
 * LongInt travel as Long, while ID and MAC travel as String.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  DATETIME {
    @Override public String typeName() {
      return "DateTime";
    }

    @Override public String className() {
      return "java.lang.Long";
    }
  },
  ID {
    @Override public String typeName() {
      return "ID";
    }

    @Override public String className() {
      return "java.lang.String";
    }
  },
  /**
   * The input types in this package pass LONGINT to writeCustom for their Long timestamp fields.
   */
  LONGINT {
    @Override public String typeName() {
      return "LongInt";
    }

    @Override public String className() {
      return "java.lang.Long";
    }
  },
  MAC {
    @Override public String typeName() {
      return "MAC";
    }

    @Override public String className() {
      return "java.lang.String";
    }
  },
}
