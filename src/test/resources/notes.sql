create table notes ( id int auto_increment primary key, note varchar(255) not null );
