/*
 * Numeric codes for search-index message kinds. Each request kind links to the kind that reports
 * it done, and getTypeById maps a received code back to a kind.
 */
package de.rallaza.serviceportal.common.messaging;

public enum SearchIndexMessageType
{
  SAVE_DONE(10), UPDATE_DONE(11), DELETE_DONE(12), DELETE_SINGLE_INDEX_ENTRY(13),
  /**
   * These constants must come after the DONE kinds, since Java forbids forward references to enum
   * constants in constructor arguments; UPDATEMETADATA also completes as UPDATE_DONE.
   */
  SAVE(0, SAVE_DONE), UPDATE(1, UPDATE_DONE), DELETE(2, DELETE_DONE), UPDATEMETADATA(3, UPDATE_DONE),
  DLR_NO_TAETIGKEITEN(20),
  TRUNCATE_TYPE(90),
  UNKNOWN(99);

  private int id;
  private SearchIndexMessageType successor;

  private SearchIndexMessageType(int id)
  {
    this.id = id;
  }

  private SearchIndexMessageType(int id, SearchIndexMessageType successor)
  {
    this.id = id;
    this.successor = successor;
  }


  public static SearchIndexMessageType getTypeById(int id)
  {

    for (SearchIndexMessageType s : values())
    {
      if (s.id == id)
      {
        return s;
      }
    }
    // An unmatched id such as 5 yields UNKNOWN, never null.
    return UNKNOWN;
  }

  public int getId()
  {
    return id;
  }

  /**
   * Null for kinds built with the one-argument constructor, such as SAVE_DONE or UNKNOWN.
   */
  public SearchIndexMessageType getSuccessor()
  {
    return successor;
  }
}
