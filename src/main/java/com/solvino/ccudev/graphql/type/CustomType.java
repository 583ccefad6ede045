package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * Maps GraphQL custom scalar names to Java classes. DateTime and LongInt both travel as Long,
 * while ID and MAC travel as String.
 */
public enum CustomType implements ScalarType {
  DATETIME {
    @Override public String typeName() {
      return "DateTime";
    }

    @Override public Class javaType() {
      return Long.class;
    }
  },
  ID {
    @Override public String typeName() {
      return "ID";
    }

    @Override public Class javaType() {
      return String.class;
    }
  },
  LONGINT {
    @Override public String typeName() {
      return "LongInt";
    }

    @Override public Class javaType() {
      return Long.class;
    }
  },
  MAC {
    @Override public String typeName() {
      return "MAC";
    }

    @Override public Class javaType() {
      return String.class;
    }
  },
}
