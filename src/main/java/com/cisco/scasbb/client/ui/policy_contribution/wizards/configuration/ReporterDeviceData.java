package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import com.cisco.p3.apps.reporter.db.DbServer;

/**
 * Class creating reporter data source based on IP address and persistence storage type.
 *
 */
public class ReporterDeviceData extends DeviceData {
   /** Database type definitions */
   
   public static final byte DB_TYPE_SYBASE = 0;
   /**
    * dbType selects both the JDBC driver and the URL. Any value other than these three makes
    * getSourceDrive and getSourceUrl return null.
    */
   public static final byte DB_TYPE_ORACLE = 1;
   public static final byte DB_TYPE_MYSQL = 2;

   private static final byte DEVICE_TYPE_REPORTER = 2;

   /**
    * The user name and password come from the message bundle, so every reporter device uses the
    * same credentials.
    */
   private static final String REPORTER_DEVICE_DATA_PASSWORD = Messages.getString("ReporterDeviceData.PASSWORD"); //$NON-NLS-1$
   private static final String REPORTER_DEVICE_DATA_USER_NAME = Messages.getString("ReporterDeviceData.USER_NAME"); //$NON-NLS-1$
   /**
    * Database type
    */
   private byte dbType;

   /**
    * Constructor
    * @param ip IP address of the database server
    * @param type database type
    */
   public ReporterDeviceData(String ip, byte type) {
      super(ip);
      dbType = type;
   }

   /**
    * Creates new Database
    * @return a newly created Database object
    */
   public DbServer createDbServer() {
      // With an unrecognised dbType, the driver and URL passed here are both null.
      return new DbServer(getSourceDrive(), getSourceUrl(), getSourceUser(), getSourcePassword());
   }

   /**
    * @return the dbType
    */
   public byte getDbType() {
      return dbType;
   }

   /**
    * @see com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration.DeviceData#getDeviceType()
    */
   @Override
   public byte getDeviceType() {
      return DEVICE_TYPE_REPORTER;
   }

   /**
    * Returns the JDBC driver class name for the database type.
    * @return String
    */
   public String getSourceDrive() {
      switch (dbType) {
         case DB_TYPE_SYBASE:
            return "com.sybase.jdbc3.jdbc.SybDriver"; //$NON-NLS-1$
         case DB_TYPE_ORACLE:
            return "oracle.jdbc.OracleDriver"; //$NON-NLS-1$
         case DB_TYPE_MYSQL:
            return "com.mysql.jdbc.Driver"; //$NON-NLS-1$
         default:
            return null;
      }
   }

   /**
    * Returns the database password.
    * @return String
    */
   public String getSourcePassword() {
      return REPORTER_DEVICE_DATA_PASSWORD;
   }

   /**
    * Returns the DB URL.<BR>
    * Has the following form in Sybase:
    * <PRE>
    * jdbc:sybase:Tds:host:4100
    * In Oracle:
    * jdbc:oracle:thin:@host:1521:apricot
    * In MySQL:
    * jdbc:mysql://host:3306/apricot
    * </PRE>
    * @return the url of the db Server
    */
   public String getSourceUrl() {
      switch (dbType) {
         case DB_TYPE_SYBASE:
            return "jdbc:sybase:Tds:" + getIp() + ":4100"; //$NON-NLS-1$ //$NON-NLS-2$
         case DB_TYPE_ORACLE:
            return "jdbc:oracle:thin:@" + getIp() + ":1521:apricot"; //$NON-NLS-1$ //$NON-NLS-2$
         case DB_TYPE_MYSQL:
            return "jdbc:mysql://" + getIp() + ":3306/apricot"; //$NON-NLS-1$ //$NON-NLS-2$
         default:
            return null;
      }
   }

   /**
    * Returns the database user name.
    */
   public String getSourceUser() {
      return REPORTER_DEVICE_DATA_USER_NAME;
   }

   /**
    * Sets new Database type.
    * @param dbType Database type
    */
   public void setDbType(byte dbType) {
      this.dbType = dbType;
   }


}
