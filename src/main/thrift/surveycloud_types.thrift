/*
 * Survey server types that the committed classes (committed/surveycloud_committed.thrift) refer
 * to. Kept apart from surveycloud.thrift, which includes the committed declarations, so that the
 * committed file can include these without a circular include.
 */
namespace java hu.obritor.surveycloud.thrift.object

/** An int that may be absent: a null field of this type stands for an SQL NULL. */
struct NullableInt {
	1: i32 value
}

/** A long that may be absent: a null field of this type stands for an SQL NULL. */
struct NullableLong {
	1: i64 value
}
