package app.chain;

import java.io.IOException;

/**
 * Interface for chaining (fluent) writer operations.
 */
public interface ChainWriter {
  /**
   * Returns a writer so calls can be chained; write failures propagate as IOException.
   */
  ChainWriter add(String str) throws IOException;
  /**
   * Same chaining contract as add, for a single boolean value.
   */
  ChainWriter writeBoolean(boolean value) throws IOException;
}
