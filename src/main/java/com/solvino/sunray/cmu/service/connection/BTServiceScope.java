/*
 * Dagger scope annotation: a scoped binding yields one instance per component.
 */
package com.solvino.sunray.cmu.service.connection;

import javax.inject.Scope;

@Scope
public @interface BTServiceScope {
}
