/*
 * Lists the custom GraphQL scalars this schema uses, each constant pairing the scalar's name in
 * the schema with the Java class its values take in this client.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  DATETIME {
    @Override
    public String typeName() {
      return "DateTime";
    }

    @Override
    public String className() {
      return "java.util.Date";
    }
  },

  EMAILADDRESS {
    @Override
    public String typeName() {
      return "EmailAddress";
    }

    @Override
    public String className() {
      return "java.lang.String";
    }
  },

  /**
   * Several scalars, such as ID, EmailAddress, MAC and URL, share java.lang.String, so the Java
   * type alone does not tell them apart; typeName does.
   */
  ID {
    @Override
    public String typeName() {
      return "ID";
    }

    @Override
    public String className() {
      return "java.lang.String";
    }
  },

  LONGINT {
    @Override
    public String typeName() {
      return "LongInt";
    }

    @Override
    public String className() {
      return "java.lang.Long";
    }
  },

  MAC {
    @Override
    public String typeName() {
      return "MAC";
    }

    @Override
    public String className() {
      return "java.lang.String";
    }
  },

  POSITIVEINT {
    @Override
    public String typeName() {
      return "PositiveInt";
    }

    @Override
    public String className() {
      return "java.lang.Integer";
    }
  },

  URL {
    @Override
    public String typeName() {
      return "URL";
    }

    @Override
    public String className() {
      return "java.lang.String";
    }
  },

  UNSIGNEDINT {
    @Override
    public String typeName() {
      return "UnsignedInt";
    }

    @Override
    public String className() {
      return "java.lang.Integer";
    }
  },

  UPLOAD {
    @Override
    public String typeName() {
      return "Upload";
    }

    @Override
    public String className() {
      // Upload is the only scalar here mapped to plain Object rather than a concrete value class,
      // so code handling it must check or cast the type itself.
      return "java.lang.Object";
    }
  };
}
