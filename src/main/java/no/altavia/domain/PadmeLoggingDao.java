/*
 * Declares reads, inserts and purges of LogRecord entries, with result order set through the
 * inherited SortOrder methods. Queries filter on a logger or agent value, optionally narrowed to
 * one name, several names, or a span between two Timestamps. Most list queries come as a pair of
 * overloads, one of which takes an offset ahead of the result limit. The single-record lookups
 * return the last matching record.
 */
package no.altavia.domain;

import java.sql.Timestamp;
import java.util.List;

import no.altavia.domain.logging.LogRecord;

/**
 * Extending SortOrder obliges every implementation to also provide setSortOrder and getSortOrder,
 * using the ASCENDING and DESCENDING codes.
 */
public interface PadmeLoggingDao extends SortOrder {

	public LogRecord getLogRecordById( int aId );

	public LogRecord getLastLogRecord( String aLogger );

	public LogRecord getLastLogRecordForLogger( String aLogger, String aLoggerName );

	/**
	 * Array form of the single-name lookup above, returning one LogRecord across several logger
	 * names.
	 */
	public LogRecord getLastLogRecordForLoggers( String aLogger, String[] aLoggerNames );

	public LogRecord getLastLogRecordForAgent( String aAgent, String aAgentName );

	public LogRecord getLastLogRecordForAgents( String aAgent, String[] aAgentNames );

	public List<LogRecord> getLogRecords( String aLogger, int aResultLimit );

	public List<LogRecord> getLogRecords( String aLogger, int aOffset, int aResultLimit );

	public List<LogRecord> getLogRecordsForLoggers( String aLogger, String[] aNames, int aOffset, int aResultLimit );

	public List<LogRecord> getLogRecordsForLoggers( String aLogger, String[] aNames, int aResultLimit );

	public List<LogRecord> getLogRecordsForAgents( String aAgent, String[] aNames, int aOffset, int aResultLimit );

	public List<LogRecord> getLogRecordsForAgents( String aAgent, String[] aNames, int aResultLimit );

	/**
	 * Timespan queries bound records by a start and an end Timestamp in addition to the logger
	 * value and the result limit.
	 */
	public List<LogRecord> getLogRecordsTimespan( String aLogger, Timestamp aTimespanStart, Timestamp aTimespanEnd, int aResultLimit );

	public List<LogRecord> getLogRecordsTimespan( String aLogger, Timestamp aTimespanStart, Timestamp aTimespanEnd, int aOffset, int aResultLimit );

	public List<LogRecord> getLogRecordsForLoggersTimespan( String aLogger, String[] aNames, Timestamp aTimespanStart, Timestamp aTimespanEnd, int aOffset, int aResultLimit );

	public List<LogRecord> getLogRecordsForLoggersTimespan( String aLogger, String[] aNames, Timestamp aTimespanStart, Timestamp aTimespanEnd, int aResultLimit );

	public List<LogRecord> getLogRecordsForAgentsTimespan( String aAgent, String[] aNames, Timestamp aTimespanStart, Timestamp aTimespanEnd, int aOffset, int aResultLimit );

	public List<LogRecord> getLogRecordsForAgentsTimespan( String aAgent, String[] aNames, Timestamp aTimespanStart, Timestamp aTimespanEnd, int aResultLimit );

	/**
	 * Generic form naming the field to filter on as a String with a single value; unlike the other
	 * list queries it has no overload without an offset.
	 */
	public List<LogRecord> getLogRecords( String aLoggerField, String aName, int aOffset, int aResultLimit );

	public void purgeOldLogRecords( Timestamp aTimestamp );

	public void insertLogRecord( LogRecord aLogRecord );
}
